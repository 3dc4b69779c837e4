/*
 * Final, member-less concrete subclass of BaseRecord.
 */
package com.melsavik.ui;

public final  class DefaultRecord extends BaseRecord{ }
