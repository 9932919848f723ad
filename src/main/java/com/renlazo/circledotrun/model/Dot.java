package com.renlazo.circledotrun.model;

/**
 * Position, speed and angle of one dot; level is kept as a float although the constructor takes an
 * int.
 */
public   class Dot{
    private  float radius ;
    private float level;
    private float x;
    private float y ;
    private float speed;
    private float angle ;
    private float offset;

    /**
     * The radius goes through its setter while the other fields are assigned directly.
     */
    public   Dot(float x, float y, float angle, float radius, int level, float speed,float offset)
    {
        this.speed =speed;
        this.offset =offset;
        this.level = level;
        this.x =x;
        this.setRadius(radius);
        this. y=y;
        this.  angle = angle ;
    }

    public float getY() {
        return y;
    }

    public void setY(float y) {
        this.y = y;
    }

    public float getX()
    {
        return this.x;
    }
    public void setX(float x)
    {
        this.x=x;
    }
    public float getAngle()
    {
        return this.angle;
    }

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public void setLevel(float level) {
		this.level = level;
	}

	public float getLevel() {
		return level;
	}

	public float getOffset() {
		return offset;
	}

	public float getSpeed() {
		return speed;
	}
}
