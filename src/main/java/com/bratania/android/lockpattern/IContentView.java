package com.bratania.android.lockpattern;

/**
 * Commonly uses to indicate an {@code Object<b>(s)</b>} that can create a
 * {@link View View} to interact with user, e.g. a fragment.
 */
public interface IContentView {

}
