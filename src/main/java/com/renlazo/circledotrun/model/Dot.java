/*
 * Holds the state of one moving dot: where it is drawn, the circle centre it travels around and
 * how far its angle moves per step. After construction only position, angle and radius can change,
 * and the centre and step stay fixed.
 */
package com.renlazo.circledotrun.model;

/**
 * Position, angle, angle step and circle centre of one dot; the angle is kept as a float although
 * the constructor takes an int.
 */
public   class Dot{
    private  float radius ;
    private float angle;
    private float x;
    private float y ;
    private float centerX;
    /**
     * Read through getAngleStep only, so the step a dot is built with stays for its lifetime.
     */
    private float angleStep ;
    private float centerY;

    public   Dot(float x, float y, float angleStep, float radius, int angle, float centerX,float centerY)
    {
        this.centerX =centerX;
        this.centerY =centerY;
        this.angle = angle;
        this.x =x;
        this.setRadius(radius);
        this. y=y;
        this.  angleStep = angleStep ;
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
    public float getAngleStep()
    {
        return this.angleStep;
    }

	public void setRadius(float radius) {
		this.radius = radius;
	}

	public float getRadius() {
		return radius;
	}

	public void setAngle(float angle) {
		this.angle = angle;
	}

	public float getAngle() {
		return angle;
	}

	public float getCenterY() {
		return centerY;
	}

	public float getCenterX() {
		return centerX;
	}
}
