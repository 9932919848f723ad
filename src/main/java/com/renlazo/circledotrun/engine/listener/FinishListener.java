/*
 * Callback that GameLoop.notifyFinish invokes when it is set as the listener.
 */
package com.renlazo.circledotrun.engine.listener;

public interface FinishListener {

	public void onFinish();

}
