/*
 * Runs one CSV-related task for a group, chosen by the Option argument. onCreate reads the group,
 * option, splitter and encoding from the arguments. onCreateView builds the CsvExporter and the
 * mapper callback. onDataReady starts the chosen task, so it relies on onCreateView having already
 * run.
 */
package com.melsavik.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melsavik.model.Group;

public class GroupOptionsFragment extends ReportPresenter {

    /**
     * Must arrive through the Group argument, since onCreate calls clearCache on it whether or not
     * the key was present.
     */
    public Group group;
    public int option;
    public String splitter;
    public String encoding;
    public CsvExporter loader;
    public StandardGroupMapper callback;
    public final GroupOptionsFragment self = this;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setStyle(0, 0);

        if (self.getArguments() != null) {
            if (self.getArguments().containsKey("Group")) {
                group = (Group) self.getArguments().getSerializable("Group");
            }
            if (self.getArguments().containsKey("Option")) {
                option = self.getArguments().getInt("Option");
            }
            if (self.getArguments().containsKey("Splitter")) {
                splitter = self.getArguments().getString("Splitter");
            }
            if (self.getArguments().containsKey("Encoding")) {
                encoding = self.getArguments().getString("Encoding");
            }
        }

        group.clearCache();
    }

    @Override
    public final View onCreateView(LayoutInflater inflater,
                                       ViewGroup container,
                                       Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);

        // The exporter and callback are rebuilt each time the view is created, using the encoding
        // read in onCreate.
        loader = new CsvExporter(activity, self, encoding);
        callback = new StandardGroupMapper(this, (byte) 1);

        return rootView;
    }

    @Override
    public final void onDataReady(boolean confirm) {
        // Options 0, 2 and 3 start an ExportTask with modes 0, 1 and 2. Option 1 starts
        // ImportStructureTask, and any other option starts nothing. When confirm is false, the
        // task gets a null callback.
        switch (option) {

            case 0:
                new ExportTask(loader,
                        group,
                        confirm ? callback : null,
                        splitter,
                        (byte)0).execute();
                break;
            case 1:
                new ImportStructureTask(loader,
                        group,
                        confirm ? callback : null,
                        splitter).execute();
                break;
            case 2:
                new ExportTask(loader,
                        group,
                        confirm ? callback : null,
                        splitter,
                        (byte)1).execute();
                break;
            case 3:
                new ExportTask(loader,
                        group,
                        confirm ? callback : null,
                        splitter,
                        (byte)2).execute();
                break;
        }
    }

}
