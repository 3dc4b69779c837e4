/*
 * Leaves both Source methods, setSystemId and getSystemId, to concrete subclasses.
 */
package com.melsavik.ui;

import javax.xml.transform.Source;

public abstract class AbstractXmlSource implements Source {
}
