/*
 * Dialog that lists the files attached to a related object or group, and hands a result to the
 * parent fragment manager when it closes. onCreate reads the arguments written by newInstance. It
 * resolves the group to decide whether the list is read-only, and registers the activity-result
 * launchers. onCreateView inflates the binding, colours the header and wires the header and search
 * listeners. onActivityCreated builds the adapter over the items list and starts the first load.
 * Activity results that arrive while the fragment is not resumed are queued, then replayed on the
 * main thread in onResume.
 */
package com.melsavik.ui;

import androidx.recyclerview.widget.SimpleItemAnimator;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.model.AdditioEntity;
import com.melsavik.model.ColumnConfig;
import com.melsavik.model.ColumnValue;
import com.melsavik.model.DaoSession;
import com.melsavik.model.Event;
import com.melsavik.model.File;
import com.melsavik.model.Group;
import com.melsavik.model.PlanningSection;
import com.melsavik.widget.TypefaceEditText;
import com.melsavik.widget.TypefaceTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

public class RelatedFilesFragment extends BaseDialogFragment {
    /**
     * Set only from the arguments in onCreate. Its exact class decides how resolveGroup finds a
     * group and which id key sendResult writes.
     */
    public Serializable		relatedObject;
    /**
     * When non-null, resolveGroup returns this directly and never inspects relatedObject.
     */
    public Group				group;

    public final RelatedFilesFragment	fragment	= this;

    public ActivityResultLauncher     galleryLauncher;
    public ActivityResultLauncher     openFileLauncher;
    public ActivityResultLauncher     videoCaptureLauncher;
    public ActivityResultLauncher     documentPickerLauncher;
    public Uri					videoUri;
    /** The photo being taken by the camera; read back on its result (81). */
    public String				photoPath;

    /**
     * True from onStart/onResume until onPause/onStop. onActivityResult reads it to decide between
     * running a result now and queueing it.
     */
    public boolean				isResumed	= false;
    /**
     * FIFO queue of deferred result handlers. onResume drains it.
     */
    public final LinkedList<Runnable>		pendingActions	= new LinkedList<>();

    /**
     * Compared with currentCount in sendResult. Example: initial 3, current 4 gives RESULT_OK.
     * Removing one file and adding another leaves both at 3, so the result is RESULT_CANCELED.
     */
    public int					initialCount = 0;
    public int					currentCount = 0;
    
    public ArrayList			files;
    /** The folders of the listed files (rows with the files as children); the search reads them. */
    public ArrayList<com.melsavik.model.Folder> folders = new ArrayList<>();
    /** The first load has set initialCount (the count the result is compared with). */
    public boolean				countsLoaded;
    
    public boolean				canEdit = true;

    public AttachmentBinding binding;
    
    public final ArrayList	selectedItems = new ArrayList<>();
    public final ArrayList	removedItems = new ArrayList<>();

    public Context				context;
    public DaoSession			daoSession;
    public AppFlags		session;

    /**
     * Passed together with itemsById to the adapter in onActivityCreated.
     */
    public final ArrayList items = new ArrayList<>();
    public final HashMap itemsById = new HashMap<>();

    public ContactGroupsAdapter adapter;

    /**
     * Computed in onCreateView and used again in onActivityCreated to tint the adapter, so it
     * relies on the view being created first.
     */
    public int groupColor;
    public LinearLayout rootLayout;

    //To intercept selections
    public FragmentHolder selectionListener;
    
    public String pendingName;
    
    public DialogDismissListener onFinished;
    
    /**
     * Created lazily by the first loadItems call and reused by later loads.
     */
    public ProgressDialog progressDialog = null;
    
    /**
     * Set in onCreate when the resolved group's role is 3. When true, onCreateView hides the
     * header action button.
     */
    public boolean isLocked;
    
	/**
	 * Crea una nueva instancia del fragment.
	 *
	 *@return una instancia de {@link RelatedFilesFragment}
	 */
    public static RelatedFilesFragment newInstance(Serializable relatedObject, Group group) {
    	// The keys "Group" and "relatedObject" must match the ones onCreate reads. Either value
    	// may be null.
    	RelatedFilesFragment frag = new RelatedFilesFragment();
    	
        Bundle args = new Bundle();
        args.putSerializable("Group", group);
        args.putSerializable("relatedObject", relatedObject);
        frag.setArguments(args);

        return frag;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		// 0 is DialogFragment.STYLE_NORMAL, and a theme of 0 keeps the default dialog theme.
		setStyle(0, 0);

        // A missing key or a null value leaves relatedObject null, which makes resolveGroup fall
        // back to group.
        if(getArguments() != null && getArguments().containsKey("relatedObject")) {
            if(getArguments().getSerializable("relatedObject") != null) {
            	fragment.relatedObject = getArguments().getSerializable("relatedObject");
            }
        }

        if(getArguments() != null && getArguments().containsKey("Group")) {
            if(getArguments().getSerializable("Group") != null) {
                fragment.group = (Group)getArguments().getSerializable("Group");
            }
        }

        // Resolver el grupo y comprobar si está bloqueado
        Group resolvedGroup = resolveGroup();
        // The null check on getRole (3 = read-only group) comes first because comparing the Integer with 3 unboxes it
        // and would throw on null.
        isLocked = resolvedGroup != null && resolvedGroup.getRole() != null && resolvedGroup.getRole() == 3;
        
        // Launchers must be registered before the fragment reaches the started state, so this is
        // done in onCreate. The byte tells each shared handler class which branch to take.
        galleryLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new FragmentHolder(this, (byte) 0));
        
        openFileLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestPermission(), new OpenFileResultHandler(this));
        
        // CaptureVideo writes to the Uri given to launch, and its callback receives a Boolean
        // telling whether the video was saved. captureVideo supplies that Uri.
        videoCaptureLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.CaptureVideo(), new CaptureResultHandler(this, (byte) 1));
        
        documentPickerLauncher = (ActivityResultLauncher) registerForActivityResult(new ActivityResultContracts.RequestMultiplePermissions(), new FragmentHolder(this, (byte) 1));
    }
    
    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // requestFeature must run before the dialog's content view is set, which is why it comes
        // first in onCreateView.
        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().setCanceledOnTouchOutside(false);
        
        context = getActivity().getApplicationContext();
        // The application object is cast to AppCommons to reach the shared DaoSession. loadItems
        // and the result handlers depend on this being set.
        daoSession = ((AppCommons)context.getApplicationContext()).getDaoSession();
        session = AppFlags.getInstance2();
        
        binding = AttachmentBinding.inflate(inflater, container);
        rootLayout = (LinearLayout) binding.root;

        // Uses the resolved group's colour unless there is no group or the colour is 0, in which
        // case light_red is used. Example: a group with colour 0 gives light_red. resolveGroup
        // walks relatedObject again on each of its calls.
        groupColor = (resolveGroup() != null ? resolveGroup().getColor() : 0) != 0 ? 
        		(resolveGroup() != null ? resolveGroup().getColor() : 0) : getContext().getColor(R.color.light_red);

        ((RelativeLayout)binding.header).setBackgroundColor(groupColor);
        
        ((ImageView)binding.actionButton).setOnClickListener(new HeaderClickListener(this, (byte)0));
        // A read-only group keeps the listener attached but hides the button so it cannot be
        // tapped.
        if(isLocked) { ((ImageView)binding.actionButton).setVisibility(View.GONE); }
        ((TypefaceTextView)binding.secondaryButton).setOnClickListener(new HeaderClickListener(this, (byte)1));
        
        ((TypefaceEditText)binding.searchInput).addTextChangedListener(new TextChangeHandler(this, (byte)7));
        ((TypefaceEditText)binding.searchInput).setOnFocusChangeListener(new FocusChangeListener(this, (byte)5));
        
        ((TypefaceTextView)binding.primaryButton).setTextColor(groupColor);
        ((TypefaceTextView)binding.primaryButton).setOnClickListener(new HeaderClickListener(this, (byte)2));

        return rootLayout;
    }
    
    @Override
    public final void onStart() {
        super.onStart();
    	
    	isResumed = true;
    }
    
    @Override
    public final void onPause() {
        super.onPause();

        isResumed = false;
    }
    
    /**
	 * Ejecuta en el hilo principal las acciones que quedaron pendientes.
	 */
    @Override
    public final void onResume() {
    	super.onResume();
    	
    	isResumed = true;

        // Each queued action is posted rather than run inline, so it runs after onResume returns.
        // Posts from one handler keep their order, matching the order the results arrived in.
        while(!pendingActions.isEmpty()) {
            Runnable action = pendingActions.poll(); // obtiene y elimina el primero

            new Handler(Looper.getMainLooper()).post(action);
        }
	}
    
    @Override
    public final void onStop() {
        super.onStop();

        isResumed = false;
    }
    
    @Override
    public final void applyDialogSize() {
        setWideDialogSize();
    }
    
    /**
	 * Carga los datos del fragment.
	 */  
    public final void loadItems(boolean more) {
		
		if(progressDialog == null) {
	        progressDialog = new ProgressDialog(fragment.getActivity(), R.style.ProgressDialog);
		}
        
		// more is passed straight to the task. The first call from onActivityCreated uses false.
		new LoadFilesTask(this, more).execute();
    }
    
    /**
	 * Establece los datos en la vista del fragment.
	 */  
    @Override
    public final void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
		// Assigned to the adapter below so that row selections reach this fragment.
		selectionListener = new FragmentHolder(this, (byte) 2);

        adapter = new ContactGroupsAdapter(items, itemsById, fragment);
        adapter.itemClickListener = selectionListener;
        adapter.setTintColor(groupColor);

        ((SimpleItemAnimator)((RecyclerView)binding.recyclerView).getItemAnimator()).setSupportsChangeAnimations(false);
        ((RecyclerView)binding.recyclerView).setLayoutManager(new LinearLayoutManagerFactory((byte)7));
        ((RecyclerView)binding.recyclerView).setAdapter(adapter);
        ((RecyclerView)binding.recyclerView).setHasFixedSize(false);
    
        // Runs only after the adapter is attached, so loaded rows have a place to show.
        loadItems(false);
    }
    
    /**
     * Trata el resultado recibido, o lo aplaza hasta que el fragment vuelva a estar activo.
     */
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
    	super.onActivityResult(requestCode, resultCode, data);

		ActivityResultTask2 r = new ActivityResultTask2(this, requestCode, data, resultCode);

		// While paused or stopped, the result is queued and replayed on the main thread by the
		// next onResume.
		if(!isResumed) {
			pendingActions.add(r);
		} else {
			r.run();
		}
    }
    
	/**
	 * Abre un archivo con su aplicación predeterminada.
	 * 
	 * @param file un objeto {@link File} con los datos del archivo
	 */
	public final void openFile(File file) {
		// A local file with no existing copy on disk returns silently, without the alert at the
		// end.
		if(file.isLocal()) {
			String path = file.getPath();
			java.io.File local = CollectionUtils.getLocalFile(path);

			if(local != null && local.exists()) {
				String name = file.getFileName();
				String extension = file.getExtension();

				CollectionUtils.viewFile(context, fragment, local, name, extension);
			}
			return;
		}

		// A remote file is handed to any app that can view its URL. NEW_TASK is added because the
		// intent is started as a plain view action.
		if(file.getUrl() != null) {
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(file.getUrl()));

            startActivity(intent);

			return;
		}

		// Reached only when the file is neither local nor has a URL.
		new AlertDialogBuilder(fragment, null).showTwoLineMessage(getString(R.string.alert), getString(R.string.file_not_exists));
	}
	
	/**
	 * Captura un vídeo.
	 */
	public final void captureVideo() {
		java.io.File dir = requireContext().getExternalFilesDir(Environment.DIRECTORY_MOVIES);
		// The timestamp makes each capture use a new file name unless two captures start in the
		// same millisecond.
		java.io.File file = new java.io.File(dir, "video_" + System.currentTimeMillis() + ".mp4");

		// The authority must match the FileProvider the app declares, or getUriForFile throws. The
		// Uri is stored in videoUri before launch.
		videoUri = FileProvider.getUriForFile(requireContext(), requireContext().getPackageName() + ".fileprovider", file);

		videoCaptureLauncher.launch(videoUri);
	}
	
    /**
	 * Devuelve el resultado a quién ha llamado a la ventana.
	 */
	public final void sendResult() {
		Bundle result = new Bundle();
		
		// The match is on the exact class, so subclasses are not recognised. Other object types
		// send only ResultCode.
		if(relatedObject != null && relatedObject.getClass().equals(ColumnValue.class)) {
			result.putLong("RelatedColumnValueId", ((AdditioEntity)relatedObject).getId());
		}
		else if(relatedObject != null && relatedObject.getClass().equals(ColumnConfig.class)) {
			result.putLong("RelatedColumnConfigId", ((AdditioEntity)relatedObject).getId());
		}
		
		androidx.fragment.app.FragmentManager manager = getParentFragmentManager();

		// Both branches use the same request key and differ only in ResultCode.
		if(initialCount != currentCount) {
			result.putInt("ResultCode", Activity.RESULT_OK);

			manager.setFragmentResult("RequestKeyFileRelationsList", result);
		}
		else {
			result.putInt("ResultCode", Activity.RESULT_CANCELED);
			
			manager.setFragmentResult("RequestKeyFileRelationsList", result);
		}
		
		// The listener runs before dismiss, while the fragment is still attached.
		if(onFinished != null) {
			onFinished.run();
		}
		
		dismiss();
	}

	/**
	 * Devuelve el grupo del objeto relacionado, ya sea que tenga un grupo directo o deba resolverse por niveles.
	 * @return el objeto {@link Group}
	 */
	public final Group resolveGroup() {
		// An explicit group always wins. Otherwise the group is reached through the object's
		// chain, for example ColumnValue to its column config, then its tab, then its group. An
		// unrecognised class or a null relatedObject returns group, which is null at that point.
		if(group == null && relatedObject != null) {
			if(relatedObject.getClass().equals(PlanningSection.class)) {
				return ((PlanningSection)relatedObject).getPlanning().getGroup();
			} else if(relatedObject.getClass().equals(Group.class)) {
				return ((Group)relatedObject);
			} else if(relatedObject.getClass().equals(ColumnValue.class)) {
				return ((ColumnValue)relatedObject).getColumnConfig().getTab().getGroup();
			} else if(relatedObject.getClass().equals(Event.class)) {
				return ((Event)relatedObject).getGroup();
			} else if(relatedObject.getClass().equals(ColumnConfig.class)) {
				return ((ColumnConfig)relatedObject).getTab().getGroup();
			}
		}
		
		return group;
	}

}
