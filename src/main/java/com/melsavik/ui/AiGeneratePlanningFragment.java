/*
 * Collects the inputs for an AI-generated teaching plan or session in a dialog that cannot be
 * cancelled: a curriculum path of stage, course and subject, a methodology, a session count, and
 * typed or picked items for objectives, content, grouping and diversity. newInstance packs the
 * group, session count, unit guid and event id into arguments. onCreate reads them and caps the
 * session limit, then onCreateView binds every required view, loads the group from the DAO, reads
 * presets from the group's autofill JSON and wires the controls to listener objects that each
 * receive this fragment and a byte tag. Those listeners and background tasks share state through
 * the public fields here, such as selectedStage, selectedCourse, subjects and the three
 * initial-item lists. Presets are pushed into the selectors by applyPresetSelections, which needs
 * the binding to exist; picked items come back through a fragment result listener registered in
 * onCreate and are drawn by renderChips.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SerializableContainer;
import com.melsavik.dto.curriculum.Course;
import com.melsavik.dto.curriculum.Stage;
import com.melsavik.dto.curriculum.Subject;
import com.melsavik.helper.onboarding.OnboardingData;
import com.melsavik.model.Group;
import com.melsavik.widget.AdditioAutoComplete;
import com.melsavik.widget.FloatLabeledAutoCompleteTextView;
import com.melsavik.widget.TypefaceTextView;
import com.google.android.flexbox.FlexboxLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit.RetrofitError;

/**
 * Dialog fragment whose public fields are read and written by the listener and task objects built
 * in onCreateView, so they act as the shared form state; a new dialog starts with the field
 * defaults below until onCreate and onCreateView overwrite them.
 */
public class AiGeneratePlanningFragment extends BaseDialogFragment {

    // region ===== CONSTANTES =====

    /**
     * Tope de sesiones cuando se reciben más de las del plan normal.
     */
    private static final int MAX_SESSIONS_ALLOWED = 15;

    /**
     * Número de sesiones del plan normal; también es el valor inicial del campo de sesiones.
     */
    private static final int MAX_SESSIONS_NORMAL = 4;

    /**
     * Clave del Bundle para el ID del grupo seleccionado.
     */
    private static final String ARG_GROUP_ID = "group_id";

    /**
     * Clave del Bundle para el número de sesiones.
     */
    private static final String ARG_SESSION_COUNT = "session_count";

    /**
     * Clave del Bundle para la guid de la unidad.
     */
    private static final String ARG_UNIT_GUID = "unit_guid";

    /**
     * Clave del Bundle para indicar que el diálogo se lanza en modo sesión.
     */
    private static final String ARG_IS_SESSION_MODE = "is_session_mode";

    /**
     * Clave del Bundle para el ID del evento (modo sesión).
     */
    private static final String ARG_EVENT_ID = "event_id";

    // Claves para el selector de items
    private static final String ARG_DIALOG_TYPE = "type";

    /**
     * Bundle key for the list handed to the item selector as its starting selection;
     * openItemsSelector wraps that list in a SerializableContainer before storing it under this
     * key.
     */
    private static final String ARG_INITIAL_ITEMS = "InitialItems";

    /**
     * Selector type codes: openItemsSelector maps 0, 1 and 2 to initialItemsType0,
     * initialItemsType1 and initialItemsType2, and any other value opens the selector with a fresh
     * empty list.
     */
    private static final int TYPE_OBJECTIVES = 0;

    private static final int TYPE_CONTENT = 1;

    private static final int TYPE_GROUPING_TYPE = 2;

    /**
     * Request key shared with the child FragmentManager: onCreate listens for results under it,
     * and openItemsSelector shows the selection dialog on that same child manager, so a result set
     * there under this key reaches the callback.
     */
    private static final String RESULT_KEY_SELECT_ITEMS = "RequestKeyAISelectItems";

    // endregion

    // region ===== VISTAS =====

    /**
     * Binding con todas las vistas del layout.
     */
    public AiPlanningBinding binding;

    /**
     * Actividad contenedora, usada como contexto.
     */
    public FragmentActivity activityContext;

    /**
     * Vista raíz del fragment.
     */
    public LinearLayout rootView;

    /**
     * Diálogo de progreso.
     */
    public ProgressDialog progressDialog;

    // endregion

    /**
     * Gestor de preferencias del usuario.
     */
    public AppFlags sessionManager;

    // region ===== DATOS DEL GRUPO =====

    /**
     * ID del grupo seleccionado.
     */
    public long groupId;

    /**
     * Objeto del grupo seleccionado.
     */
    public Group group;

    // endregion

    /**
     * GUID de la unidad recibido en los argumentos.
     */
    public String unitGuid;

    /**
     * Nombre de la unidad.
     */
    public String unitName;

    /**
     * Texto del número de sesiones.
     */
    public String sessionCountText;

    /**
     * Texto del onboarding del usuario.
     */
    public String onboardingText = null;

    /**
     * Necesidades de atención a la diversidad de la clase.
     */
    public String accommodationNeeds = null;

    /**
     * Etapa educativa preseleccionada en la configuración del grupo.
     */
    public String presetStageName = null;

    /**
     * Curso preseleccionado en la configuración del grupo.
     */
    public String presetCourseName = null;

    /**
     * Asignatura preseleccionada en la configuración del grupo.
     */
    public String presetSubjectName = null;

    /**
     * Indica si la configuración curricular se puede seleccionar libremente.
     */
    public boolean isFreeSelection = true;

    /**
     * Indica si la selección viene preconfigurada del grupo.
     */
    public boolean isPresetSelection = false;

    /**
     * Stage seleccionado
     */
    public Stage selectedStage = null;

    /**
     * Course seleccionado
     */
    public Course selectedCourse = null;

    /**
     * Listas con los ítems iniciales para cada tipo de selector
     */
    public List initialItemsType0 = new ArrayList();

    public List initialItemsType1 = new ArrayList();

    public List initialItemsType2 = new ArrayList();

    /**
     * Indica si el diálogo se lanza en modo sesión.
     */
    public boolean isSessionMode = false;

    /**
     * ID del evento (modo sesión). -1 si no hay evento.
     */
    public long eventId = -1L;

    /**
     * Indica si el evento existente es de IA.
     */
    public boolean existingEventIsAi = false;

    /**
     * Número máximo de sesiones que generará la IA.
     */
    public int maxSessions = 4;

    /**
     * Contador de sesiones generadas.
     */
    public int sessionCounter = 0;

    /** Set by the first submit: from then on a cleared mandatory selector is marked at once. */
    public boolean isLoaded = false;

    /**
     * Alias of this instance, passed as the LifecycleOwner of the fragment result listener in
     * onCreate, so the listener follows this fragment's lifecycle and is removed once the fragment
     * is destroyed.
     */
    public final AiGeneratePlanningFragment owner = this;

    /**
     * Lista de etapas educativas disponibles.
     */
    public ArrayList<Stage> stages = new ArrayList<>();

    /**
     * Lista de asignaturas disponibles.
     */
    public ArrayList<Subject> subjects = new ArrayList<>();

    /**
     * Nombre de la metodología seleccionada.
     * Se inicializa con el primer elemento de la lista (Tradicional).
     */
    public String methodologyName;

    /**
     * Metodología seleccionada actualmente por el usuario.
     */
    public String selectedMethodology;

    /**
     * Listener táctil compartido por los campos de texto del formulario.
     */
    public final ParentTouchInterceptListener touchListener = new ParentTouchInterceptListener((byte) 0);

    /**
     * Resetea el selector de asignatura a su estado inicial.
     */
    public final void resetSubjectSelector() {
        // 1. Limpiar texto y activar campo
        binding.selectorSubject.setSelection("");
        // Re-enables the field because applyPresetSelections may have locked it with
        // setEnable(false) for a preset subject.
        binding.selectorSubject.setEnable(true);

        // 2. Limpiar lista de asignaturas
        subjects.clear();

        // 3. Actualizar dropdown
        setupSelector(binding.selectorSubject, binding.underlineSubject, new ArrayList<>());
    }

    /**
     * Convierte una lista de items en un JsonArray con su acrónimo y descripción.
     */
    public static JsonArray toJsonArray(List items) {
        // Builds one JSON object per item with the keys "acronym" and "description". An empty list
        // yields the empty array [], and Gson's addProperty stores a null field as JSON null
        // instead of skipping it.
        JsonArray jsonArray = new JsonArray();
        // The raw List is cast without a check, so any element that is not an Item throws
        // ClassCastException while iterating; the output array keeps the order of the input list.
        for (Item item : (List<Item>) items) {
            JsonObject itemObj = new JsonObject();
            itemObj.addProperty("acronym", item.acronym);
            itemObj.addProperty("description", item.description);
            jsonArray.add(itemObj);
        }
        return jsonArray;
    }

    /**
     * Obtiene la lista de nombres de cursos para una etapa.
     */
    public static ArrayList courseNamesOf(Stage stage) {
        // Returns a new list of course names in the stage's own order; for example, a stage with
        // courses named A and B gives [A, B]. A null stage yields an empty list, which
        // setupSelector then shows as an empty dropdown.
        ArrayList names = new ArrayList<>();
        if (stage != null) {
            for (Course course : stage.getCourses()) {
                names.add(course.getName());
            }
        }
        return names;
    }

    /**
     * A field counts as blank when its text is empty or only whitespace, because trim removes
     * leading and trailing spaces first: "  " gives true and " a " gives false.
     */
    public static boolean isViewTextBlank(FloatLabeledAutoCompleteTextView field) {
        return field.getText().toString().trim().isEmpty();
    }

    /**
     * Busca un curso por su nombre dentro de la etapa seleccionada.
     */
    public final Course findCourseByName(String courseName) {
        // The course lookup depends on selectedStage, so it returns null until a stage has been
        // chosen or matched, even if a course of that name exists in another stage.
        if (selectedStage == null)
            return null;

        for (Course course : selectedStage.getCourses()) {
            // Exact, case-sensitive match in which the first course with that name wins; a null
            // courseName never matches, so null is returned.
            if (course.getName().equals(courseName)) {
                return course;
            }
        }
        return null;
    }

    /**
     * Busca un stage por su nombre dentro de la lista de etapas.
     */
    public final Stage findStageByName(String stageName) {
        // Linear search over stages, which starts empty. Until the list is filled every lookup
        // returns null, and with duplicate names the earliest stage in the list is returned.
        for (Stage stage : stages) {
            if (stage.getName().equals(stageName)) {
                return stage;
            }
        }
        return null;
    }

    /**
     * Recorre las asignaturas hasta encontrar la que tiene el nombre dado.
     */
    public final void findSubjectByName(String subjectName) {
        for (Subject subject : subjects) {
            if (subject.getName().equals(subjectName)) {
                break;
            }
        }
    }

    // ─────────────────────────────────────────────────────────────────
    // LIFECYCLE
    // ─────────────────────────────────────────────────────────────────

    public static AiGeneratePlanningFragment newInstance(long groupId, int sessionCount, String unitGuid, long eventId) {
        // Builds the dialog with its inputs in a Bundle so they survive recreation of the
        // fragment; onCreate reads them back with the same keys.
        AiGeneratePlanningFragment fragment = new AiGeneratePlanningFragment();
        Bundle args = new Bundle();
        args.putLong(ARG_GROUP_ID, groupId);
        args.putInt(ARG_SESSION_COUNT, sessionCount);
        args.putString(ARG_UNIT_GUID, unitGuid);
        // Every instance built here is flagged as session mode, which makes onCreateView swap the
        // titles and hide the session-count container.
        args.putBoolean(ARG_IS_SESSION_MODE, true);
        args.putLong(ARG_EVENT_ID, eventId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, and the given theme supplies the dialog's
        // look.
        setStyle(1, R.style.LoginDefaultDialog);
        // Back presses and outside touches do not dismiss the dialog, so it closes only through
        // explicit dismiss calls.
        setCancelable(false);

        // Resultado del selector de items
        androidx.fragment.app.FragmentManager fragmentManager = getChildFragmentManager();
        // Registered in onCreate, before any view exists, so a selector result delivered while the
        // fragment is being recreated still has a receiver; the callback gets this fragment and
        // tag 4.
        fragmentManager.setFragmentResultListener(RESULT_KEY_SELECT_ITEMS, owner, new CameraResultCallback(this, (byte) 4));

        // Without arguments every field keeps its default, including a maxSessions of 4 and an
        // eventId of -1.
        if (getArguments() != null) {
            // A missing group id reads as 0, which onCreateView treats as no group, so it asks the
            // dialog to close.
            groupId = getArguments().getLong(ARG_GROUP_ID, 0L);
            // unitGuid stays null when the argument is absent.
            unitGuid = getArguments().getString(ARG_UNIT_GUID);
            isSessionMode = getArguments().getBoolean(ARG_IS_SESSION_MODE, false);
            // A missing event id reads as -1, the same value the field uses for no event.
            eventId = getArguments().getLong(ARG_EVENT_ID, -1L);
            // Session cap: counts up to 4 pass through unchanged and larger ones are clamped to
            // 15. For example, 3 stays 3, 10 stays 10 and 20 becomes 15; a missing count reads as
            // 0 and gives a maxSessions of 0.
            int sessionCount = getArguments().getInt(ARG_SESSION_COUNT, 0);
            // Si hay más de 4, es un plan intensivo: aplicar tope de seguridad (15)
            maxSessions = sessionCount > MAX_SESSIONS_NORMAL
                    ? Math.min(sessionCount, MAX_SESSIONS_ALLOWED)
                    : sessionCount;
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflar layout y bindear vistas
        View view = inflater.inflate(R.layout.dlgfragment_ai_generate_planning, container, false);
        // Holds the id of the lookup in progress. Each step assigns it before searching, so after
        // a break it names the view that was not found, for the error reported after the block.
        int id = R.id.cb_diversity;
        // Labeled block: every break leaves the whole binding and setup section and falls through
        // to the error report, so the form is wired only when all required views are present.
        missingView:
        {
            id = R.id.cb_diversity;
            // Every view is looked up under the inflated root in this fixed order; a null at any
            // step ends the block with id still pointing at that view.
            CheckBox cbDiversity = (CheckBox) ViewBindingUtils.findChildViewById(view, id);
            if (cbDiversity == null) break missingView;
            id = R.id.et_content;
            EditText etContent = (EditText) ViewBindingUtils.findChildViewById(view, id);
            if (etContent == null) break missingView;
            id = R.id.et_diversity_detail;
            EditText etDiversityDetail = (EditText) ViewBindingUtils.findChildViewById(view, id);
            if (etDiversityDetail == null) break missingView;
            id = R.id.et_grouping_type;
            EditText etGroupingType = (EditText) ViewBindingUtils.findChildViewById(view, id);
            if (etGroupingType == null) break missingView;
            id = R.id.et_objective;
            EditText etObjective = (EditText) ViewBindingUtils.findChildViewById(view, id);
            if (etObjective == null) break missingView;
            id = R.id.et_resources_and_facilities;
            EditText etResourcesAndFacilities = (EditText) ViewBindingUtils.findChildViewById(view, id);
            if (etResourcesAndFacilities == null) break missingView;
            id = R.id.et_sessions;
            EditText etSessions = (EditText) ViewBindingUtils.findChildViewById(view, id);
            if (etSessions == null) break missingView;
            id = R.id.fl_evaluation_criteria_chips;
            FlexboxLayout flEvaluationCriteriaChips = (FlexboxLayout) ViewBindingUtils.findChildViewById(view, id);
            if (flEvaluationCriteriaChips == null) break missingView;
            id = R.id.fl_key_skills_chips;
            FlexboxLayout flKeySkillsChips = (FlexboxLayout) ViewBindingUtils.findChildViewById(view, id);
            if (flKeySkillsChips == null) break missingView;
            id = R.id.fl_specific_skills_chips;
            FlexboxLayout flSpecificSkillsChips = (FlexboxLayout) ViewBindingUtils.findChildViewById(view, id);
            if (flSpecificSkillsChips == null) break missingView;
            id = R.id.iv_course_clean;
            AppCompatImageView ivCourseClean = (AppCompatImageView) ViewBindingUtils.findChildViewById(view, id);
            if (ivCourseClean == null) break missingView;
            id = R.id.iv_curriculum_configuration_arrow;
            AppCompatImageView ivCurriculumConfigurationArrow = (AppCompatImageView) ViewBindingUtils.findChildViewById(view, id);
            if (ivCurriculumConfigurationArrow == null) break missingView;
            id = R.id.iv_educational_stage_clean;
            AppCompatImageView ivEducationalStageClean = (AppCompatImageView) ViewBindingUtils.findChildViewById(view, id);
            if (ivEducationalStageClean == null) break missingView;
            id = R.id.iv_methodology;
            AppCompatImageView ivMethodology = (AppCompatImageView) ViewBindingUtils.findChildViewById(view, id);
            if (ivMethodology == null) break missingView;
            id = R.id.iv_subject_clean;
            AppCompatImageView ivSubjectClean = (AppCompatImageView) ViewBindingUtils.findChildViewById(view, id);
            if (ivSubjectClean == null) break missingView;
            id = R.id.ll_curriculum_configuration_content;
            LinearLayout llCurriculumConfigurationContent = (LinearLayout) ViewBindingUtils.findChildViewById(view, id);
            if (llCurriculumConfigurationContent == null) break missingView;
            id = R.id.ll_curriculum_configuration_header;
            LinearLayout llCurriculumConfigurationHeader = (LinearLayout) ViewBindingUtils.findChildViewById(view, id);
            if (llCurriculumConfigurationHeader == null) break missingView;
            id = R.id.ll_diversity;
            LinearLayout llDiversity = (LinearLayout) ViewBindingUtils.findChildViewById(view, id);
            if (llDiversity == null) break missingView;
            id = R.id.ll_diversity_detail;
            LinearLayout llDiversityDetail = (LinearLayout) ViewBindingUtils.findChildViewById(view, id);
            if (llDiversityDetail == null) break missingView;
            id = R.id.ll_sessions_container;
            LinearLayout llSessionsContainer = (LinearLayout) ViewBindingUtils.findChildViewById(view, id);
            if (llSessionsContainer == null) break missingView;
            id = R.id.no_onboarding_completed;
            LinearLayout noOnboardingCompleted = (LinearLayout) ViewBindingUtils.findChildViewById(view, id);
            if (noOnboardingCompleted == null) break missingView;
            id = R.id.overlay_disabled;
            View overlayDisabled = ViewBindingUtils.findChildViewById(view, id);
            if (overlayDisabled == null) break missingView;
            id = R.id.rl_evaluation_criteria_selector;
            RelativeLayout rlEvaluationCriteriaSelector = (RelativeLayout) ViewBindingUtils.findChildViewById(view, id);
            if (rlEvaluationCriteriaSelector == null) break missingView;
            id = R.id.rl_key_skills_selector;
            RelativeLayout rlKeySkillsSelector = (RelativeLayout) ViewBindingUtils.findChildViewById(view, id);
            if (rlKeySkillsSelector == null) break missingView;
            id = R.id.rl_specific_skills_selector;
            RelativeLayout rlSpecificSkillsSelector = (RelativeLayout) ViewBindingUtils.findChildViewById(view, id);
            if (rlSpecificSkillsSelector == null) break missingView;
            id = R.id.selector_course;
            FloatLabeledAutoCompleteTextView selectorCourse = (FloatLabeledAutoCompleteTextView) ViewBindingUtils.findChildViewById(view, id);
            if (selectorCourse == null) break missingView;
            id = R.id.selector_educational_stage;
            FloatLabeledAutoCompleteTextView selectorEducationalStage = (FloatLabeledAutoCompleteTextView) ViewBindingUtils.findChildViewById(view, id);
            if (selectorEducationalStage == null) break missingView;
            id = R.id.selector_methodology;
            AdditioAutoComplete selectorMethodology = (AdditioAutoComplete) ViewBindingUtils.findChildViewById(view, id);
            if (selectorMethodology == null) break missingView;
            id = R.id.selector_subject;
            FloatLabeledAutoCompleteTextView selectorSubject = (FloatLabeledAutoCompleteTextView) ViewBindingUtils.findChildViewById(view, id);
            if (selectorSubject == null) break missingView;
            id = R.id.tv_cancel;
            TypefaceTextView tvCancel = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvCancel == null) break missingView;
            id = R.id.tv_classroom_context_title;
            // The title views checked this way must exist in the layout even though the binding
            // keeps no reference to them.
            if (ViewBindingUtils.findChildViewById(view, id) == null) break missingView;
            id = R.id.tv_curriculum_configuration_title;
            if (ViewBindingUtils.findChildViewById(view, id) == null) break missingView;
            id = R.id.tv_framework_title;
            if (ViewBindingUtils.findChildViewById(view, id) == null) break missingView;
            id = R.id.tv_generate;
            TypefaceTextView tvGenerate = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvGenerate == null) break missingView;
            id = R.id.tv_hint_curriculum_configuration;
            TypefaceTextView tvHintCurriculumConfiguration = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvHintCurriculumConfiguration == null) break missingView;
            id = R.id.tv_hint_evaluation_criteria;
            TypefaceTextView tvHintEvaluationCriteria = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvHintEvaluationCriteria == null) break missingView;
            id = R.id.tv_hint_key_skills;
            TypefaceTextView tvHintKeySkills = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvHintKeySkills == null) break missingView;
            id = R.id.tv_hint_specific_skills;
            TypefaceTextView tvHintSpecificSkills = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvHintSpecificSkills == null) break missingView;
            id = R.id.tv_max_sessions;
            TypefaceTextView tvMaxSessions = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvMaxSessions == null) break missingView;
            id = R.id.tv_title_content;
            TypefaceTextView tvTitleContent = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvTitleContent == null) break missingView;
            id = R.id.tv_title_objective;
            TypefaceTextView tvTitleObjective = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvTitleObjective == null) break missingView;
            id = R.id.tv_title_sessions;
            TypefaceTextView tvTitleSessions = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvTitleSessions == null) break missingView;
            id = R.id.tv_unit_info_title;
            TypefaceTextView tvUnitInfoTitle = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (tvUnitInfoTitle == null) break missingView;
            id = R.id.txt_title;
            TypefaceTextView txtTitle = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, id);
            if (txtTitle == null) break missingView;
            id = R.id.underline_content;
            View underlineContent = ViewBindingUtils.findChildViewById(view, id);
            if (underlineContent == null) break missingView;
            id = R.id.underline_course;
            View underlineCourse = ViewBindingUtils.findChildViewById(view, id);
            if (underlineCourse == null) break missingView;
            id = R.id.underline_diversity_detail;
            if (ViewBindingUtils.findChildViewById(view, id) == null) break missingView;
            id = R.id.underline_educational_stage;
            View underlineEducationalStage = ViewBindingUtils.findChildViewById(view, id);
            if (underlineEducationalStage == null) break missingView;
            id = R.id.underline_evaluation_criteria;
            if (ViewBindingUtils.findChildViewById(view, id) == null) break missingView;
            id = R.id.underline_grouping_type;
            View underlineGroupingType = ViewBindingUtils.findChildViewById(view, id);
            if (underlineGroupingType == null) break missingView;
            id = R.id.underline_key_skills;
            if (ViewBindingUtils.findChildViewById(view, id) == null) break missingView;
            id = R.id.underline_methodology;
            View underlineMethodology = ViewBindingUtils.findChildViewById(view, id);
            if (underlineMethodology == null) break missingView;
            id = R.id.underline_objective;
            View underlineObjective = ViewBindingUtils.findChildViewById(view, id);
            if (underlineObjective == null) break missingView;
            id = R.id.underline_resources_and_facilities;
            View underlineResourcesAndFacilities = ViewBindingUtils.findChildViewById(view, id);
            if (underlineResourcesAndFacilities == null) break missingView;
            id = R.id.underline_sessions;
            View underlineSessions = ViewBindingUtils.findChildViewById(view, id);
            if (underlineSessions == null) break missingView;
            id = R.id.underline_specific_skills;
            if (ViewBindingUtils.findChildViewById(view, id) == null) break missingView;
            id = R.id.underline_subject;
            View underlineSubject = ViewBindingUtils.findChildViewById(view, id);
            if (underlineSubject == null) break missingView;

            // The binding holds only the views the fragment uses later; its argument order must
            // match the AiPlanningBinding constructor.
            binding = new AiPlanningBinding(
                    (LinearLayout) view,
                    cbDiversity,
                    etContent,
                    etDiversityDetail,
                    etGroupingType,
                    etObjective,
                    etResourcesAndFacilities,
                    etSessions,
                    flEvaluationCriteriaChips,
                    flKeySkillsChips,
                    flSpecificSkillsChips,
                    ivCourseClean,
                    ivCurriculumConfigurationArrow,
                    ivEducationalStageClean,
                    ivMethodology,
                    ivSubjectClean,
                    llCurriculumConfigurationContent,
                    llCurriculumConfigurationHeader,
                    llDiversity,
                    llDiversityDetail,
                    llSessionsContainer,
                    noOnboardingCompleted,
                    overlayDisabled,
                    rlEvaluationCriteriaSelector,
                    rlKeySkillsSelector,
                    rlSpecificSkillsSelector,
                    selectorCourse,
                    selectorEducationalStage,
                    selectorMethodology,
                    selectorSubject,
                    tvCancel,
                    tvGenerate,
                    tvHintCurriculumConfiguration,
                    tvHintEvaluationCriteria,
                    tvHintKeySkills,
                    tvHintSpecificSkills,
                    tvMaxSessions,
                    tvTitleContent,
                    tvTitleObjective,
                    tvTitleSessions,
                    tvUnitInfoTitle,
                    txtTitle,
                    underlineContent,
                    underlineCourse,
                    underlineEducationalStage,
                    underlineGroupingType,
                    underlineMethodology,
                    underlineObjective,
                    underlineResourcesAndFacilities,
                    underlineSessions,
                    underlineSubject);

            // The cast assumes the layout's root is a LinearLayout; rootView later supplies the
            // window token in hideKeyboard.
            rootView = (LinearLayout) view;

            // activityContext is captured here, so the methods that use it, such as showError,
            // setupSelector and renderChips, need onCreateView to have run first.
            activityContext = getActivity();
            // The preferences reached through this instance decide below whether onboarding data
            // exists and whether generation is enabled.
            sessionManager = AppFlags.getInstance2();

            // Cargar datos del grupo y configurar campos precargados
            if (groupId > 0L) {
                // Only a positive id is looked up. The group comes from the application's DAO
                // session and may be null if no row matches.
                AppCommons app = (AppCommons) activityContext.getApplicationContext();
                group = (Group) app.getDaoSession().getGroupDao().load(groupId);
            }

            if (group == null) {
                // With no group the dialog asks to close, yet the rest of this method still runs,
                // wiring the listeners and returning the view.
                dismiss();
            } else {
                // Leer datos de preselección desde ai_generate_form del grupo.
                // Cuando están presentes, se preseleccionan el stage/course/subject y se bloquean los selectores.
                String settings = group.getAutofillData();
                // The expected shape is an object holding "ai_generate_form" with optional
                // "stage", "course", "subject" and "accommodation_needs" entries; a null or empty
                // string skips parsing entirely.
                if (settings != null && !settings.isEmpty()) {
                    try {
                        JSONObject root = new JSONObject(settings);
                        // optJSONObject returns null instead of throwing when the key is missing
                        // or not an object, which leaves every preset null.
                        JSONObject aiForm = root.optJSONObject("ai_generate_form");
                        if (aiForm != null) {
                            presetStageName = DialogUtils.getStringOrNull(aiForm, "stage");
                            presetCourseName = DialogUtils.getStringOrNull(aiForm, "course");
                            presetSubjectName = DialogUtils.getStringOrNull(aiForm, "subject");
                            accommodationNeeds = DialogUtils.getStringOrNull(aiForm, "accommodation_needs");
                        }
                    } catch (JSONException e) {
                        // Malformed JSON is reported to Crashlytics and the presets keep their
                        // null defaults, so the form opens with free selection.
                        FirebaseCrashlytics.getInstance().recordException(e);
                    }
                }

                // Leer el texto del onboarding
                OnboardingData data = sessionManager.getOnboardingData();
                // When a region id is present it is stored in onboardingText and a background task
                // is started with this fragment; in that case this method does not call
                // applyPresetSelections itself.
                if (data.getRegionId() != null) {
                    onboardingText = data.getRegionId();
                    new AsyncDataTask(this, (byte) 0).execute();
                }
            }

            // Botones de cancelar y generar
            binding.tvCancel.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 3));
            binding.tvGenerate.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 8));

            // The curriculum header also gets a click listener, since its content section can be
            // collapsed below when all three presets exist.
            binding.llCurriculumConfigurationHeader.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 10));

            // Sesiones
            sessionCountText = String.valueOf(Math.min(maxSessions, MAX_SESSIONS_NORMAL));
            binding.etSessions.setText(sessionCountText);
            binding.tvMaxSessions.setText(activityContext.getString(R.string.planning_sessions_max_number) + " " + maxSessions);

            // Etapa educativa
            setupSelector(binding.selectorEducationalStage, binding.underlineEducationalStage, new ArrayList<>());
            binding.selectorEducationalStage.setOnFocusChangeListener(new FieldFocusListener2(this, (byte) 2));
            binding.selectorEducationalStage.setOnItemClickListener(new DropdownItemClickListener(this, (byte) 3));
            binding.ivEducationalStageClean.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 11));
            // The watcher is given this selector's own clear icon and underline, so each of the
            // three selectors keeps its own pair.
            binding.selectorEducationalStage.addTextWatcher(new ClearButtonListener(this, binding.ivEducationalStageClean, binding.selectorEducationalStage, binding.underlineEducationalStage, (byte) 0));

            // Curso
            setupSelector(binding.selectorCourse, binding.underlineCourse, new ArrayList<>());
            binding.selectorCourse.setOnFocusChangeListener(new FieldFocusListener2(this, (byte) 3));
            binding.selectorCourse.setOnItemClickListener(new DropdownItemClickListener(this, (byte) 0));
            binding.ivCourseClean.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 0));
            binding.selectorCourse.addTextWatcher(new ClearButtonListener(this, binding.ivCourseClean, binding.selectorCourse, binding.underlineCourse, (byte) 0));

            // Asignatura
            setupSelector(binding.selectorSubject, binding.underlineSubject, new ArrayList<>());
            binding.selectorSubject.setOnFocusChangeListener(new FieldFocusListener2(this,
                    (byte) 0));
            binding.selectorSubject.setOnItemClickListener(new DropdownItemClickListener(this,
                    (byte) 1));
            binding.ivSubjectClean.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 1));
            binding.selectorSubject.addTextWatcher(new ClearButtonListener(this, binding.ivSubjectClean, binding.selectorSubject, binding.underlineSubject, (byte) 0));

            // Metodología
            ArrayList<String> metodologias = new ArrayList<>();
            metodologias.add(activityContext.getString(R.string.planning_methodology_traditional));
            metodologias.add(activityContext.getString(R.string.planning_methodology_cooperative));
            metodologias.add(activityContext.getString(R.string.planning_methodology_project_based));
            metodologias.add(activityContext.getString(R.string.planning_methodology_flipped_classroom));
            // The methodology field uses AiDropdownAdapter, unlike the curriculum selectors, which
            // get a DropdownAdapter through setupSelector.
            AiDropdownAdapter adapter = new AiDropdownAdapter(this, activityContext, metodologias);
            binding.selectorMethodology.setEnabled(true);
            binding.selectorMethodology.setModernDropDown(true);
            binding.selectorMethodology.setDropDownBackgroundResource(R.drawable.bg_dropdown_ai);
            binding.selectorMethodology.setAdapter(adapter);
            // A null key listener blocks typing, so the value can only come from the dropdown,
            // while the focusable flags keep focus changes reaching the focus listener set below.
            binding.selectorMethodology.setKeyListener(null);
            binding.selectorMethodology.setFocusable(true);
            binding.selectorMethodology.setFocusableInTouchMode(true);
            binding.selectorMethodology.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 2));

            // Passing false to setText skips filtering, so setting the default does not open the
            // dropdown; methodologyName and selectedMethodology both start at this first entry.
            binding.selectorMethodology.setText(metodologias.get(0), false);
            methodologyName = metodologias.get(0);
            selectedMethodology = methodologyName;

            binding.selectorMethodology.setOnItemClickListener(new DropdownItemClickListener(this,
                    (byte) 2));
            binding.selectorMethodology.setOnFocusChangeListener(new FieldFocusListener2(this,
                    (byte) 1));

            // The dropdown hangs from the methodology underline rather than from the text field.
            binding.selectorMethodology.setDropDownAnchor(binding.underlineMethodology.getId());
            // Three density-independent pixels are converted to pixels and truncated by the int
            // cast: a density of 2.0 gives 6 and a density of 2.625 gives 7.
            int pxOffset = (int) (activityContext.getResources().getDisplayMetrics().density * 3.0F);
            binding.selectorMethodology.setDropDownHorizontalOffset(pxOffset);
            binding.selectorMethodology.setDropDownVerticalOffset(pxOffset);

            // Posted to the underline, so the runnable runs later on the UI thread, after this
            // method has returned, with the same pixel offset.
            binding.underlineMethodology.post(new AnchorOffsetRunnable(this, pxOffset, (byte) 0));
            binding.ivMethodology.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 4));
            binding.selectorMethodology.setOnDismissListener(new DropdownDismissListener2(this,
                    (byte) 0));

            // Competencias clave
            binding.rlKeySkillsSelector.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 5));

            // Competencias específicas
            binding.rlSpecificSkillsSelector.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 6));

            // Criterios de evaluación
            binding.rlEvaluationCriteriaSelector.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 7));

            // One shared touch listener instance serves these five text fields; the sessions field
            // does not get it.
            binding.etContent.setOnTouchListener(touchListener);
            binding.etObjective.setOnTouchListener(touchListener);
            binding.etGroupingType.setOnTouchListener(touchListener);
            binding.etResourcesAndFacilities.setOnTouchListener(touchListener);
            binding.etDiversityDetail.setOnTouchListener(touchListener);

            // Content, objective and sessions get the focus highlight and a text watcher tied to
            // their title and underline; grouping and resources get only a focus listener on their
            // underline below.
            bindFieldListeners(binding.etContent, binding.tvTitleContent, binding.underlineContent);
            bindFieldListeners(binding.etObjective, binding.tvTitleObjective, binding.underlineObjective);
            bindFieldListeners(binding.etSessions, binding.tvTitleSessions, binding.underlineSessions);

            // Listeners de foco de agrupamiento y de recursos
            binding.etGroupingType.setOnFocusChangeListener(new FocusListener(this, binding.underlineGroupingType));
            binding.etResourcesAndFacilities.setOnFocusChangeListener(new FocusListener(this, binding.underlineResourcesAndFacilities));

            // The sessions field gets this second text watcher on top of the one added by
            // bindFieldListeners.
            binding.etSessions.addTextChangedListener(new TextChangeHandler(this,
                    (byte) 0));

            binding.cbDiversity.setBackgroundTintList(
                    ColorStateList.valueOf(activityContext.getColor(R.color.text_color_medium_gray)));

            // The checked listener is registered before the preset below calls setChecked(true),
            // so a preset diversity need goes through the same listener as a user tap.
            binding.cbDiversity.setOnCheckedChangeListener(new CheckedChangeListener(this, (byte) 0));

            binding.llDiversity.setOnClickListener(new AiPlanningFormClickListener(this, (byte) 9));

            // Se precargan las necesidades de diversidad configuradas en el grupo
            if (accommodationNeeds != null && !accommodationNeeds.isEmpty()) {
                // Only a non-empty need preselects diversity; null or "" leaves the box unchecked
                // and the detail field empty.
                binding.etDiversityDetail.setText(accommodationNeeds);
                binding.cbDiversity.setChecked(true);
            }

            // All three presets must be present to collapse the curriculum section into one hint
            // line; for example, stage A, course B and subject C show "A > B > C". This also
            // switches off free selection.
            if (presetStageName != null && presetCourseName != null && presetSubjectName != null) {
                binding.llCurriculumConfigurationContent.setVisibility(View.GONE);
                binding.ivCurriculumConfigurationArrow.setImageDrawable(activityContext.getDrawable(R.drawable.ic_arrow_down));
                binding.tvHintCurriculumConfiguration.setVisibility(View.VISIBLE);
                binding.tvHintCurriculumConfiguration.setText(presetStageName + " > " + presetCourseName + " > " + presetSubjectName);
                isFreeSelection = false;
                isPresetSelection = true;
            }

            // Presets are applied right away only when there is no onboarding region id. If stages
            // is still empty at this point, the stage lookup inside applyPresetSelections returns
            // null.
            if (sessionManager.getOnboardingData().getRegionId() == null) {
                applyPresetSelections();
            }

            // Session mode changes the two titles and hides the session-count container, whose
            // field the setup above has already filled.
            if (isSessionMode) {
                binding.txtTitle.setText(R.string.generate_new_session_with_ai);
                binding.tvUnitInfoTitle.setText(R.string.planning_session_info);
                binding.llSessionsContainer.setVisibility(View.GONE);
            }

            // Sin onboarding completado: se deshabilita la generación
            if (!sessionManager.isOnboardingCompleted()) {
                binding.noOnboardingCompleted.setVisibility(View.VISIBLE);
                binding.overlayDisabled.setVisibility(View.VISIBLE);
                binding.tvGenerate.setEnabled(false);
                binding.tvGenerate.setTextColor(activityContext.getColor(R.color.additio_new_dark_gray));
            }

            return rootView;
        }
        // Reached only through a break: the resource name of the view that was not found is
        // reported, and null is returned instead of a view.
        ErrorReporter.raise("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
        return null;
    }

    @Override
    public final void applyDialogSize() {
        setMediumDialogSize();
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The progress dialog is closed and dropped together with this dialog, so it does not
        // outlive it.
        DialogUtils.dismissDialogSafely(progressDialog);
        progressDialog = null;
        // Undoes the portrait lock that onResume sets on phones; tablets were never locked, so
        // nothing is reset for them.
        if (getActivity() != null && !getResources().getBoolean(R.bool.isTablet)) {
            getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
        }
    }

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        // The window resizes for the keyboard instead of being covered by it, and the keyboard
        // stays hidden when the dialog opens.
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        // Color 0 is fully transparent, so only the layout's own background shows around the
        // content.
        window.setBackgroundDrawable(new ColorDrawable(0));
        window.requestFeature(Window.FEATURE_NO_TITLE);
        // Clearing these flags lets the window take focus and the input method, which the text
        // fields need in order to receive typing.
        window.clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        // Matches setCancelable(false) from onCreate, so a touch outside the dialog does not close
        // it.
        dialog.setCanceledOnTouchOutside(false);
        return dialog;
    }

    /**
     * Aplica los valores preseleccionados a los campos de etapa, curso y asignatura,
     * los bloquea y carga las asignaturas del curso.
     */
    public final void applyPresetSelections() {
        // Si hay presets de Stage, Course o Subject
        if (presetStageName != null || presetCourseName != null || presetSubjectName != null) {

            // A preset stage is written into the selector and locked. If it matches a loaded
            // stage, that stage becomes selectedStage and its course names fill the course
            // dropdown.
            if (presetStageName != null) {
                binding.selectorEducationalStage.setSelection(presetStageName);
                binding.selectorEducationalStage.setEnable(false);

                Stage matchedStage = findStageByName(presetStageName);
                if (matchedStage != null) {
                    selectedStage = matchedStage;
                    ArrayList courseNames = courseNamesOf(matchedStage);
                    setupSelector(binding.selectorCourse, binding.underlineCourse, courseNames);
                }
            }

            if (presetCourseName != null) {
                binding.selectorCourse.setSelection(presetCourseName);
                binding.selectorCourse.setEnable(false);

                // The course can only be resolved against selectedStage, so with a missing or
                // unmatched stage the course text is shown and locked but selectedCourse stays
                // unset.
                if (selectedStage != null) {
                    Course matchedCourse = findCourseByName(presetCourseName);
                    if (matchedCourse != null) {
                        selectedCourse = matchedCourse;
                        String courseId = matchedCourse.getId();

                        // Once the course is resolved, a background task is started with its id
                        // and the method returns at once, so the subject preset below is not
                        // applied on this path.
                        new BackgroundTask3(this, courseId, (byte) 0).execute();
                        return;
                    }
                }
            }

            // Reached when there is no course preset or it could not be resolved. For example,
            // with all three presets and an empty stages list, the stage and course texts are
            // locked, selectedStage stays null, and the subject text is then set and locked here,
            // with isPresetSelection cleared.
            if (presetSubjectName != null) {
                binding.selectorSubject.setSelection(presetSubjectName);
                binding.selectorSubject.setEnable(false);
                isPresetSelection = false;
            }
        }
    }

    /**
     * Uses the same whitespace rule as isViewTextBlank, for plain EditText fields.
     */
    public static boolean isEditTextBlank(EditText field) {
        return field.getText().toString().trim().isEmpty();
    }

    public final void setupSelector(FloatLabeledAutoCompleteTextView field, View underline, ArrayList items) {
        // Each call gives the selector a fresh adapter over the given list, anchored to its
        // underline and styled with the AI colors, cursor and dropdown background; calling it
        // again replaces the previous items.
        field.setupDropDown(new DropdownAdapter(this, activityContext, items, field), underline, R.color.ai_primary_color, R.color.ai_black, R.color.ai_black, R.drawable.cursor_ai_primary, R.drawable.bg_dropdown_ai);
    }

    public final void bindFieldListeners(EditText field, TypefaceTextView errorText, View indicator) {
        // The focus listener gets the field, its indicator and its title text, and the text
        // watcher gets the title and the indicator, so both update the same pair of views.
        field.setOnFocusChangeListener(new FocusHighlightListener(this, field, indicator, errorText));
        field.addTextChangedListener(new HintTextWatcher(this, errorText, indicator, (byte) 0));
    }

    /**
     * Abre el selector de items del tipo indicado con sus ítems iniciales.
     */
    public final void openItemsSelector(int type) {
        List initialItems;
        switch (type) {
            case TYPE_OBJECTIVES:
                initialItems = initialItemsType0;
                break;
            case TYPE_CONTENT:
                initialItems = initialItemsType1;
                break;
            case TYPE_GROUPING_TYPE:
                initialItems = initialItemsType2;
                break;
            default:
                // Unknown types open the selector with a new empty list, so no stored selection is
                // reused.
                initialItems = new ArrayList();
                break;
        }

        AiSelectItemsDialog dialog = new AiSelectItemsDialog();
        Bundle args = BundleUtils.withInt(type, ARG_DIALOG_TYPE);
        // The chosen list is wrapped in a SerializableContainer so it can travel in the Bundle.
        args.putSerializable(ARG_INITIAL_ITEMS, new SerializableContainer<>(initialItems));
        dialog.setArguments(args);
        // Shown on the child FragmentManager, the one the result listener from onCreate is
        // attached to, under the tag "select_items".
        dialog.show(getChildFragmentManager(), "select_items");
    }

    // ─────────────────────────────────────────────────────────────────
    // DIÁLOGOS DE MENSAJES (errores)
    // ─────────────────────────────────────────────────────────────────

    public final void showError(Exception e) {
        // A null or empty exception message falls back to the generic server error text, so the
        // alert never shows a blank body.
        String message = (e.getMessage() == null || e.getMessage().isEmpty())
                ? activityContext.getString(R.string.error_server)
                : e.getMessage();

        // The alert is built with no click listener and shows the fixed alert title above the
        // chosen message.
        new AlertDialogBuilder((Context) activityContext, (DialogInterface.OnClickListener) null).showTwoLineMessage(activityContext.getString(R.string.alert), message);
    }

    public final void showNetworkError(RetrofitError e) {
        AlertDialogBuilder alertBuilder = new AlertDialogBuilder((Context) activityContext, (DialogInterface.OnClickListener) null);

        // Only NETWORK failures get the no-connection text; every other Retrofit kind, such as
        // HTTP or conversion errors, shows the generic server error.
        if (e.getKind() == RetrofitError.Kind.NETWORK) {
            alertBuilder.showTwoLineMessage(activityContext.getString(R.string.alert), activityContext.getString(R.string.no_internet_connection));
        } else {
            alertBuilder.showTwoLineMessage(activityContext.getString(R.string.alert), activityContext.getString(R.string.error_server));
        }
    }

    public final void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) activityContext.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the root view's window token, so it works only after onCreateView has set rootView;
        // HIDE_NOT_ALWAYS leaves on screen a keyboard that was opened with SHOW_FORCED.
        imm.hideSoftInputFromWindow(rootView.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
    }

    // ─────────────────────────────────────────────────────────────────
    // ORIENTACIÓN
    // ─────────────────────────────────────────────────────────────────

    @Override
    public final void onResume() {
        super.onResume();
        if (getActivity() != null) {
            // Phones are locked to portrait each time the dialog resumes, and onDismiss releases
            // the lock; tablets keep whatever orientation the activity has.
            if (getResources().getBoolean(R.bool.isTablet)) {
                // En tablets no se fuerza la orientación
            } else {
                getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        }
    }

    /**
     * Pinta los items como chips dentro del contenedor, o muestra la pista si no hay ninguno.
     */
    public final void renderChips(FlexboxLayout container, TypefaceTextView placeholderHint, List items) {
        // Existing chips are removed first, so repeated calls redraw the list instead of appending
        // to it.
        container.removeAllViews();
        // A null or empty list shows the placeholder hint and hides the chip container.
        if (items == null || items.isEmpty()) {
            placeholderHint.setVisibility(View.VISIBLE);
            container.setVisibility(View.GONE);
            return;
        }
        placeholderHint.setVisibility(View.GONE);
        container.setVisibility(View.VISIBLE);
        for (Item item : (List<Item>) items) {
            // Usar el color del chip si está disponible, sino fallback a ai_primary_color
            Integer itemColor = item.color;
            // An item with its own color uses it, otherwise the AI primary color is used; the same
            // value colors the text and styles the chip.
            int chipColor = itemColor != null ? itemColor : activityContext.getColor(R.color.ai_primary_color);
            // An item without an acronym shows its description instead; for example, a null
            // acronym with the description "x" gives the chip text "x".
            String chipText = item.acronym != null ? item.acronym : item.description;
            TypefaceTextView chip = new TypefaceTextView(activityContext);
            chip.setText(chipText);
            chip.setTextColor(chipColor);
            chip.setTextSize(TypedValue.COMPLEX_UNIT_PX, activityContext.getResources().getDimension(R.dimen.text_size_12));
            // The font is loaded from assets once for each chip.
            chip.setTypeface(Typeface.createFromAsset(activityContext.getAssets(), "fonts/inter_semi_bold.ttf"));
            // The padding is 10 dp left and right and 4 dp top and bottom, converted to pixels for
            // the current screen.
            chip.setPadding(ColorUtils.dpToPx(activityContext.getResources(), 10), ColorUtils.dpToPx(activityContext.getResources(), 4),
                    ColorUtils.dpToPx(activityContext.getResources(), 10), ColorUtils.dpToPx(activityContext.getResources(), 4));
            ChipStyler.applyChipStyle(activityContext, chip, chipColor);
            ViewGroup.MarginLayoutParams lp = new com.google.android.flexbox.FlexboxLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // The margins give 4 dp above and below and 6 dp to the right of each chip, with none
            // on the left.
            lp.setMargins(0, ColorUtils.dpToPx(activityContext.getResources(), 4), ColorUtils.dpToPx(activityContext.getResources(), 6), ColorUtils.dpToPx(activityContext.getResources(), 4));
            chip.setLayoutParams(lp);
            container.addView(chip);
        }
    }
}
