/*
 * Final subclass of DocumentBase that adds no members of its own.
 */
package com.melsavik.ui;

public final  class CDataDocument extends  DocumentBase
{

}
