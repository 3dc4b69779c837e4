/*
 * Mapper whose `kind` byte chooses one conversion, and `source` must be of the type that
 * conversion casts it to. Kind 0 turns a String into a Label tied to a note id. Kinds 1, 2 and 3
 * load a File, a ColumnConfig or a Standard by an id taken from the input. Any other kind throws
 * IllegalStateException.
 */
package com.melsavik.ui;

import android.net.Uri;
import android.os.StrictMode;
import android.util.Log;

import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnConfigDao;
import com.melsavik.model.File;
import com.melsavik.model.FileDao;
import com.melsavik.model.FileRelation;
import com.melsavik.model.Label;
import com.melsavik.model.Standard;

import java.io.IOException;

public final class ConversionFunction implements Mapper {
    public final byte kind;
    /**
     * Its real type depends on kind, so pairing the wrong source with a kind fails with
     * ClassCastException inside apply.
     */
    public final Object source;

    public ConversionFunction(Object source, byte kind) {
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final Object apply(Object object) {
        switch (this.kind) {
            case 0:
                String s = (String) object;
                // For kind 0 the source is a TaskRunner whose target is another TaskRunner, whose
                // target in turn is the EditorToolbarListener.
                EditorToolbarListener adjuntosBottomSheet = ((EditorToolbarListener) ((TaskRunner) ((TaskRunner) this.source).target).target);
                // Only the text and the fragment's note id are passed; every other constructor
                // argument is null.
                return new Label(null, s, null, null, null, null, adjuntosBottomSheet.fragment.note.getId());
            case 1:
                FileRelation fileRelation = (FileRelation) object;
                FileDao fileDao = (FileDao) this.source;
                return (File) fileDao.load(fileRelation.getFileId());
            case 2:
                SortItem sortItem = (SortItem) object;
                ColumnConfigDao columnConfigDao = (ColumnConfigDao) this.source;
                return (ColumnConfig) columnConfigDao.load(sortItem.id);
            case 3:
                Item item = (Item) object;
                TagItemsDialog ambitSkills = (TagItemsDialog) this.source;
                // Kind 3 reads through the dialog's standardDao, using the Item's id as the key.
                return (Standard) ambitSkills.standardDao.load(item.id);
            default:
                // Kinds 4 and the old default (phenotype flag store) are in ConversionFunctionLibraryCopy.
                throw new IllegalStateException("ConversionFunction kind " + this.kind + " has no app role");
        }
    }
}
