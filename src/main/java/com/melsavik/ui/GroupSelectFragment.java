/*
 * Backs a page that lists groups with checkboxes and a select-all box. The group list is created
 * empty in onCreate and given to the adapter. That adapter is made only once, so it stays across
 * view recreation while the fragment lives. Listeners are final fields that hold this fragment;
 * the select-all listener is attached in onCreateView before onActivityCreated checks the box.
 */
package com.melsavik.ui;

public class GroupSelectFragment extends com.melsavik.ui.BaseFragment {

    public final com.melsavik.ui.GroupSelectFragment owner = this;

    public android.content.Context context;
    public com.melsavik.ui.PagerGroupCopyBinding binding;
    public com.melsavik.ui.CopyGroupColumnsAdapter adapter;
    public java.util.ArrayList groups;
    public com.melsavik.model.Group group;
    public android.widget.LinearLayout rootLayout;

    /**
     * checkedListener and selectionListener are the same class and differ only by the variant
     * byte.
     */
    public final com.melsavik.ui.GroupSelectCheckListener checkedListener = new com.melsavik.ui.GroupSelectCheckListener(this, (byte) 0);
    public final com.melsavik.ui.OnItemClickDispatcher itemClickListener = new com.melsavik.ui.OnItemClickDispatcher(this, (byte) 12);
    public final com.melsavik.ui.GroupSelectCheckListener selectionListener = new com.melsavik.ui.GroupSelectCheckListener(this, (byte) 1);

    @Override
    public final void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        groups = new java.util.ArrayList();
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, android.os.Bundle savedInstanceState) {
        // The application context is kept, which outlives the activity.
        context = getActivity().getApplicationContext();
        binding = com.melsavik.ui.PagerGroupCopyBinding.inflateTabs(inflater, container);
        rootLayout = binding.root;
        binding.selectAllBox.setOnCheckedChangeListener(checkedListener);
        return rootLayout;
    }

    @Override
    public final void onActivityCreated(android.os.Bundle savedInstanceState) {
        if (adapter == null) {
            adapter = new com.melsavik.ui.CopyGroupColumnsAdapter(context, groups);
            // Runs only when the adapter is first created; checkedListener is already attached, so
            // it fires for this initial check.
            binding.selectAllBox.setChecked(true);
        }
        // Set again on every call, because the adapter outlives the view while the listener
        // applies to it again.
        adapter.checkedChangeListener = selectionListener;
        binding.tabList.setAdapter(adapter);
        binding.tabList.setOnItemClickListener(itemClickListener);
        super.onActivityCreated(savedInstanceState);
    }
}
