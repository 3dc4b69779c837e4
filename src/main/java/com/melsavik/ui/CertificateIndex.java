/*
 * Groups X509 certificates by their subject principal, so certificates that share a subject end up
 * in one set. Two indexes are compared by that grouping. The linked map and sets keep the order in
 * which subjects, and certificates within a subject, were first seen.
 */
package com.melsavik.ui;

import java.security.cert.X509Certificate;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Set;

import javax.security.auth.x500.X500Principal;

public final class CertificateIndex
{
    /**
     * Filled once in the constructor. It is public and mutable, so outside changes also change
     * equals and hashCode.
     */
    public final LinkedHashMap<X500Principal, Set<X509Certificate>> certificatesBySubject;

    public CertificateIndex( X509Certificate... certificateArr )
    {
        LinkedHashMap<X500Principal, Set<X509Certificate>> linkedHashMap = new LinkedHashMap<>();
        for (X509Certificate x509Certificate : certificateArr)
        {
            X500Principal subjectX500Principal = x509Certificate.getSubjectX500Principal();
            // The first certificate for a subject creates that subject's set. A later one with the
            // same subject joins it, and an equal certificate passed twice is stored once.
            Set<X509Certificate> setT = linkedHashMap.get( subjectX500Principal );
            if (setT == null) {
                setT = new LinkedHashSet();
                linkedHashMap.put( subjectX500Principal, setT );
            }
            setT.add( x509Certificate );
        }
        this.certificatesBySubject = linkedHashMap;
    }

    @Override
    public final boolean equals( Object obj )
    {
        // Map and set equality ignore order, so indexes built from the same certificates in a
        // different order are equal.
        return obj == this || (obj instanceof CertificateIndex && ((CertificateIndex) obj).certificatesBySubject.equals( this.certificatesBySubject ));
    }

    @Override // java.lang.Object
    public final int hashCode()
    {
        return this.certificatesBySubject.hashCode();
    }
}
