/*
 * Empty marker interface; implementers take on no methods or obligations.
 */
package com.melsavik.ui;

public interface DataListener {

}
