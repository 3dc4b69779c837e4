/*
 * Accepts directory entries whose name starts with the prefix given at construction; the directory
 * argument is ignored.
 */
package com.melsavik.ui;

import java.io.File;
import java.io.FilenameFilter;

public final class FilenamePrefixFilter implements FilenameFilter
{
    public final String prefix;

    public FilenamePrefixFilter( String str )
    {
        this.prefix = str;
    }

    @Override
    public final boolean accept( File file, String filename )
    {
        return filename.startsWith( this.prefix );
    }
}
