/*
 * XMLStreamReader extended with property checks and setting, a DTD info accessor returning l60,
 * and a non-transient namespace context.
 */
package com.melsavik.ui;

import javax.xml.namespace.NamespaceContext;
import javax.xml.stream.XMLStreamReader;

public interface v83 extends XMLStreamReader {
    l60 getDTDInfo();

    NamespaceContext getNonTransientNamespaceContext();

    boolean isPropertySupported(String str);

    boolean setProperty(String str, Object obj);
}
