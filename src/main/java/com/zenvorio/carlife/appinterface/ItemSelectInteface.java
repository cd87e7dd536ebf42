/*
 * The chosen item comes as an Object, so the receiver casts it.
 */
package com.zenvorio.carlife.appinterface;

/**
 * Tells the owner of a dialog which item was chosen (e.g. 19 camera, 20 album).
 */
public interface ItemSelectInteface {
	public void select(Object position);
}
