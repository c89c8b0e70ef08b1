package com.gallelio;

/**
 * The answer of a plug-in or channel call to the game.
 */
public interface BaseCallBack {
    void onSuccess(Object... result);
}
