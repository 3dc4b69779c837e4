package com.melsavik.ui;

import java.util.ArrayList;

/**
 * One place a file is related to, as FileRelationInfoAdapter shows it: a title line (the kind of
 * place and its name) and a path line, each a list of ColoredText parts.
 */
public final class FileRelationInfo {
    public ArrayList titles;
    public ArrayList subtitles;
}
