package com.renlazo.circledotrun.engine;

/**
 * Game state
 */
public class GameState {

}
