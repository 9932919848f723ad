/*
 * Marker type with no methods; GameEventBus only stores and removes its instances.
 */
package com.renlazo.circledotrun.engine.listener;

public interface MoveListener {	
	
}
