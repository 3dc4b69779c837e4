/*
 * Bundles many small deferred actions into one Runnable. run() switches on a byte kind and casts
 * target to the type that case expects; several cases reach through a holder object's field to the
 * fragment or dialog they act on. Most cases update views, deliver fragment results or start
 * billing, sync or download work. Some cases hand this task to a new listener or callback
 * (DialogClickListener4, StandardGroupMapper, MultiCallback) so the answer can find the same
 * target again. Case 12 reposts itself through a handler, and case 20 is a worker loop that drains
 * a task queue.
 */
package com.melsavik.ui;

import androidx.fragment.app.FragmentActivity;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.android.billingclient.api.ProductDetails;
import com.android.billingclient.api.QueryProductDetailsParams;
import android.accounts.Account;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TabHost;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.melsavik.activity.LoginActivity;
import com.melsavik.activity.MainActivity;
import com.melsavik.activity.SplashActivity;
import com.melsavik.additio.R;
import com.melsavik.custom.swipelist.SwipeListView;
import com.melsavik.domain.AppCommons;
import com.melsavik.dto.SocialAccount;
import com.melsavik.model.AdditioBaseDao;
import com.melsavik.model.Group;
import com.melsavik.model.GroupDao;
import com.melsavik.model.Rubric;
import com.melsavik.model.StudentGroup;
import com.google.android.material.textfield.TextInputLayout;
import com.nineoldandroids.view.ViewPropertyAnimator;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Random;
import java.util.logging.Level;
import java.util.logging.Logger;

/**
 * Runnable that performs one of several deferred actions, chosen by {@link #kind}, on {@link #target}.
 */
public final class UiTask implements Runnable {
	/**
	 * Values 0 through 28 have their own cases; any other value, including a negative one, goes to
	 * the default branch.
	 */
	public final byte kind;
	/**
	 * The kind and the target's type must match; a mismatched pair fails with ClassCastException
	 * at that case's cast.
	 */
	public final Object target;

	/**
	 * Arguments come target first, then kind.
	 */
	public UiTask(final Object t, final byte b) {
		this.kind = b;
		this.target = t;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				final GroupSelectFragment2 this$0 = (GroupSelectFragment2) this.target;
				// The click listener is attached only when there are columns; with none, only the
				// empty-state text is shown and the adapter is not refreshed.
				if (!this$0.selection.columns.isEmpty()) {
					this$0.binding.noTabsText.setVisibility(View.GONE);
					this$0.adapter.notifyDataSetChanged();
					this$0.binding.tabList.setOnItemClickListener(this$0.itemClickListener);
				} else {
					this$0.binding.noTabsText.setVisibility(View.VISIBLE);
				}
				return;
			}
			// Makes the window's decor view, and with it the whole window content, visible.
			case 1: {
				((Window) this.target).getDecorView().setVisibility(View.VISIBLE);
				return;
			}
			case 2: {
				final SplashActivity splashActivity = (SplashActivity) this.target;
				final Activity activity = splashActivity.activity;
				// Does nothing once the activity is finishing, so a closing splash screen neither
				// seeds data nor starts LoginActivity.
				if (!activity.isFinishing()) {
					final AppCommons appCommons = (AppCommons) splashActivity.appContext;
					// When a sample group already exists, the flag stays true and the query runs
					// again on the next pass.
					if (appCommons.sampleGroupPending) {
						final AdditioBaseDao groupDao = appCommons.getDaoSession().getGroupDao();
						// Creates the sample group only when none exists yet.
						if (new ArrayList<>(groupDao.queryBuilder()
								.where(GroupDao.Properties.IsSample.eq(Integer.valueOf(1))).list()).isEmpty()) {
							((AppCommons) splashActivity.appContext).sampleGroupPending = Boolean.FALSE;
							// The flag is cleared before the rubric and sample group are created,
							// so a failure in that creation is not retried by a later run in this
							// process.
							final Rubric rubric = Rubric.createDefault(splashActivity.appContext);
							Group.createSample(splashActivity.appContext, rubric);
						}
					}
					// Finishing the splash screen after starting LoginActivity takes it off the
					// back stack.
					splashActivity.startActivity(new Intent(activity, LoginActivity.class));
					splashActivity.finish();
				}
				return;
			}
			case 3: {
				((StaggeredGridLayoutManager) this.target).invalidateSpanAssignments();
				return;
			}
			case 4: {
				final StudentDialogFragment dialog = ((ConfirmCloseListener) this.target).fragment;
				// No link between the student and the dialog's group means nothing is deleted, and
				// the result then carries null under "DeletedStudentGroup".
				StudentGroup deletedStudentGroup = dialog.student.findStudentGroup(dialog.group);
				if (deletedStudentGroup != null) {
					deletedStudentGroup.delete();
				}
				final Bundle result = new Bundle();
				result.putBoolean("refreshAll", true);
				result.putSerializable("DeletedStudentGroup", deletedStudentGroup);
				// Activity.RESULT_OK has the value -1.
				result.putInt("ResultCode", Activity.RESULT_OK);
				// The result is set on the parent fragment manager before dismiss, so the listener
				// registered for "RequestKeyStudent" gets it.
				dialog.getParentFragmentManager().setFragmentResult("RequestKeyStudent", result);
				dialog.dismiss();
				return;
			}
			case 5: {
				final AnnotationsFragment fragment = (AnnotationsFragment) ((BackgroundLoader) this.target).target;
				// Appends to the items already present rather than replacing them.
				fragment.items.addAll(NoteItem.fromNotes(fragment.context, fragment.annotations));
				fragment.adapter.notifyDataSetChanged();
				return;
			}
			case 6: {
				final StudentGuidanceFragment this$ = (StudentGuidanceFragment) ((FragmentHost2) this.target).target;
				// Without both a pending chooser callback and a picked URI there is nothing to
				// answer, so the fields are left as they are.
				if (this$.fileChooserCallback == null || this$.fileUri == null) {
					return;
				}
				// The picked URI is delivered unchanged unless the copy succeeds and it is
				// replaced by a provider URI.
				Uri fileUri = this$.fileUri;
				try {
					final ContentResolver contentResolver = this$.context.getContentResolver();
					// An AccountInfo of kind 9, given the context and the URI, supplies the
					// content's display name.
					final AccountInfo accountInfo = new AccountInfo((byte) 9);
					accountInfo.first = this$.context;
					accountInfo.second = fileUri;
					final String queryDisplayName = accountInfo.queryDisplayName();
					// getName() strips any directory part, so a display name such as
					// "a/b/report.pdf" becomes "report.pdf"; a null name falls back to
					// "upload_file".
					final String baseName = new File((queryDisplayName == null) ? "upload_file" : queryDisplayName).getName();
					// An empty name, "." or ".." also falls back, so the copy never targets the
					// directory itself or its parent.
					final String s = (baseName.isEmpty() || ".".equals(baseName) || "..".equals(baseName)) ? "upload_file" : baseName;
					// Each call gets its own directory, named from the current milliseconds and
					// nanoseconds, so two uploads with the same display name do not overwrite each
					// other.
					final File file = new File(this$.context.getCacheDir(), "upload_" + System.currentTimeMillis() + "_" + System.nanoTime());
					if (!file.exists()) {
						file.mkdirs();
					}
					final File file2 = new File(file, s);
					// Copies the picked content into the cache so it can be shared through the file provider.
					try (InputStream inputStream = contentResolver.openInputStream(fileUri);
							OutputStream fileOutputStream = new FileOutputStream(file2)) {
						// Copies in 8 KiB chunks and writes only the bytes each read returned.
						final byte[] bytes = new byte[8192];
						int read;
						while ((read = inputStream.read(bytes)) != -1) {
							fileOutputStream.write(bytes, 0, read);
						}
						fileOutputStream.flush();
					}
					// The authority is the package name plus ".fileprovider", which has to match a
					// FileProvider the app declares.
					fileUri = FileProvider.getUriForFile(this$.context, this$.requireContext().getPackageName() + ".fileprovider", file2);
				} catch (Exception ex) {
					// Any failure in lookup or copy is printed, and the callback still gets the
					// original URI.
					ex.printStackTrace();
				}
				// The callback is answered once, then all three fields are cleared so a later run
				// returns at the null check.
				this$.fileChooserCallback.onReceiveValue(new Uri[] { fileUri });
				this$.fileChooserCallback = null;
				this$.fileUri = null;
				this$.fileChooserRequest = null;
				return;
			}
			case 7: {
				final ExcelImportFragment importFragment = ((PickerScrollListener) this.target).owner;
				// Sheets reload for the current tab only while the binding exists and a file has
				// been picked.
				if (importFragment.binding != null && importFragment.file != null) {
					importFragment.loadSheets(((TabHost) importFragment.binding.tabHost).getCurrentTab());
				}
				return;
			}
			case 8: {
				final StudentImportDialogFragment studentImportDialogFragment = (StudentImportDialogFragment) this.target;
				final StudentImportDialogFragment self = studentImportDialogFragment.self;
				// The selection is rebuilt from scratch on every run, keeping only rows with both
				// a first and a last name; a row with first name "Ana" and an empty last name is
				// left out.
				studentImportDialogFragment.selectedStudents = new ArrayList<StudentSelection>();
				final ArrayList<StudentSelection> list = studentImportDialogFragment.students;
				for (int size = list.size(), i = 0; i < size; ++i) {
					final StudentSelection elem = list.get(i);
					final String name = elem.firstName;
					if (name != null && !name.isEmpty()) {
						final String lastName = elem.lastName;
						if (lastName != null && !lastName.isEmpty()) {
							studentImportDialogFragment.selectedStudents.add(elem);
						}
					}
				}
				// A count check returning 0 allows the import and asks for confirmation with the
				// number of students and the group's name; any other value shows the limit message
				// built with 300.
				if (studentImportDialogFragment.group.validateStudentCount(studentImportDialogFragment.selectedStudents, Integer.valueOf(0), null).intValue() == 0) {
					// The listener gets this task, so on confirmation it can reach the fragment
					// again through target.
					final DialogClickListener4 dialogClickListener4 = new DialogClickListener4(this, (byte) 25);
					new AlertDialogBuilder(self, dialogClickListener4).showQuestion(studentImportDialogFragment.getString(R.string.alert), String.format(studentImportDialogFragment.getString(R.string.import_students_confirm_message), Integer.valueOf(studentImportDialogFragment.selectedStudents.size()), studentImportDialogFragment.group.getDisplayName()));
				}
				else {
					new AlertDialogBuilder(self, null).showTwoLineMessage(studentImportDialogFragment.context.getString(R.string.alert), String.format(studentImportDialogFragment.context.getString(R.string.groupbase_view_students_max_reached), Integer.valueOf(300)));
				}
				return;
			}
			case 9: {
				final StudentImportDialogFragment fragment = (StudentImportDialogFragment) ((BackgroundLoader) this.target).target;
				final StudentAdapter adapter = fragment.adapter;
				// Marks the last row selected and scrolls the list to it, as after an item is
				// appended.
				adapter.selectedPosition = adapter.items.size() - 1;
				adapter.notifyDataSetChanged();
				((ListView) fragment.binding.studentList).setSelection(fragment.adapter.items.size() - 1);
				return;
			}
			case 10: {
				final EditText editText = (EditText) ((NameFieldEditorActionListener) this.target).holder.delegate.surnameEdit;
				// Moves the cursor to the end of the surname text; with "Smith" it lands at
				// position 5.
				editText.setSelection(editText.getText().length());
				return;
			}
			case 11: {
				final EditText editText2 = (EditText) ((DelegateHolder) this.target).delegate.nameEdit;
				// Same as case 10, for the name field.
				editText2.setSelection(editText2.getText().length());
				return;
			}
			case 12: {
				final RandomStudentDialogFragment this$2 = (RandomStudentDialogFragment) this.target;
				// A posted tick on a detached dialog, or with no current student, does nothing and
				// ends the spin.
				if (this$2.isAdded() && this$2.getActivity() != null && this$2.randomStudentGroup != null && this$2.randomStudentGroup.getStudent() != null) {
					++this$2.spinCount;
					this$2.showStudentPhoto(this$2.randomStudentGroup.getStudent());
					// The first tick raises spinCount to 1. Ticks 1 through 9 pick a new random
					// student and repost after 150 ms, so the spin shows 10 photos with 9 pauses,
					// 1350 ms in all. Tick 10 records the student it has just shown.
					if (this$2.spinCount < 10) {
						// studentGroups must not be empty, since nextInt(0) throws
						// IllegalArgumentException.
						this$2.randomStudentGroup = (StudentGroup) this$2.studentGroups.get(new Random().nextInt(this$2.studentGroups.size()));
						this$2.handler.postDelayed(this, 150L);
					}
					else {
						this$2.recordAndReturnResult();
					}
				}
				return;
			}
			case 13: {
				final SubscriptionPaymentDialog this$3 = (SubscriptionPaymentDialog) ((StandardGroupMapper) this.target).delegate;
				try {
					// The standard plan's prices come from its first offer only.
					if (this$3.standardOffers != null && this$3.standardOffers.getSubscriptionOfferDetails() != null && !this$3.standardOffers.getSubscriptionOfferDetails().isEmpty()) {
						final ProductDetails.SubscriptionOfferDetails offerDetails = this$3.standardOffers.getSubscriptionOfferDetails().get(0);
						final List priceInfoList = offerDetails.getPricingPhases().getPricingPhaseList();
						if (!priceInfoList.isEmpty()) {
							// The last pricing phase is the one that applies after any earlier
							// phases; it gives the annual total and, through formatMonthlyPrice
							// from micros and currency code, the monthly figure.
							final ProductDetails.PricingPhase priceInfo = (ProductDetails.PricingPhase) priceInfoList.get(priceInfoList.size() - 1);
							this$3.annualPriceTotal = priceInfo.getFormattedPrice();
							this$3.annualBilledText = String.format(this$3.getString(R.string.payment_billed_annually), this$3.annualPriceTotal);
							this$3.standardMonthlyPrice = this$3.formatMonthlyPrice(priceInfo.getPriceAmountMicros(), priceInfo.getPriceCurrencyCode());
						}
					}
					final ProductDetails.SubscriptionOfferDetails selectedOffer = this$3.findSelectedOffer();
					if (selectedOffer != null) {
						final List priceInfoList2 = selectedOffer.getPricingPhases().getPricingPhaseList();
						// With two or more phases, the first phase's price is shown as the monthly
						// figure and the last as the annual total, and annualBilling is set. With
						// a single phase, annualBilling is cleared and that phase fills both
						// texts. With none, the fields keep their earlier values.
						if (priceInfoList2.size() >= 2) {
							this$3.annualBilling = true;
							final ProductDetails.PricingPhase priceInfo2 = (ProductDetails.PricingPhase) priceInfoList2.get(0);
							final ProductDetails.PricingPhase priceInfo3 = (ProductDetails.PricingPhase) priceInfoList2.get(priceInfoList2.size() - 1);
							this$3.aiAnnualPriceTotal = priceInfo3.getFormattedPrice();
							this$3.aiAnnualMonthlyPrice = priceInfo2.getFormattedPrice();
							this$3.aiAnnualBilledText = String.format(this$3.getString(R.string.payment_billed_annually), this$3.aiAnnualPriceTotal);
							this$3.aiMonthlyPrice = this$3.formatMonthlyPrice(priceInfo3.getPriceAmountMicros(), priceInfo3.getPriceCurrencyCode());
						}
						else if (priceInfoList2.size() == 1) {
							this$3.annualBilling = false;
							this$3.aiAnnualMonthlyPrice = ((ProductDetails.PricingPhase) priceInfoList2.get(0)).getFormattedPrice();
							this$3.aiAnnualBilledText = String.format(this$3.getString(R.string.payment_billed_annually), this$3.aiAnnualMonthlyPrice);
							this$3.aiMonthlyPrice = this$3.formatMonthlyPrice(((ProductDetails.PricingPhase) priceInfoList2.get(0)).getPriceAmountMicros(), ((ProductDetails.PricingPhase) priceInfoList2.get(0)).getPriceCurrencyCode());
						}
					}
				}
				catch (final Exception ex2) {
					// Any failure is recorded to Crashlytics, and the plan selection below is
					// updated either way.
					FirebaseCrashlytics.getInstance().recordException(ex2);
				}
				this$3.updatePlanSelection(this$3.standardSelected);
				return;
			}
			case 14: {
				final SubscriptionPaymentDialog this$4 = (SubscriptionPaymentDialog) ((FragmentHost2) this.target).target;
				final QueryProductDetailsParams.Builder saveCallback = QueryProductDetailsParams.newBuilder();
				// Both subscription products go in one request; the answer arrives asynchronously
				// at a StandardGroupMapper of kind 25 that holds the dialog.
				final QueryProductDetailsParams.Product[] products = new QueryProductDetailsParams.Product[2];
				final QueryProductDetailsParams.Product.Builder productBuilder = QueryProductDetailsParams.Product.newBuilder();
				productBuilder.setProductId("com.melsavik.subscription_03");
				productBuilder.setProductType("subs");
				products[0] = productBuilder.build();
				final QueryProductDetailsParams.Product.Builder productBuilder2 = QueryProductDetailsParams.Product.newBuilder();
				productBuilder2.setProductId("com.melsavik.subscription_04");
				productBuilder2.setProductType("subs");
				products[1] = productBuilder2.build();
				// The builder refuses an empty product list ("Product list must be set to a non empty list.").
				saveCallback.setProductList(Arrays.asList(products));
				final StandardGroupMapper standardGroupMapper2 = new StandardGroupMapper(this$4, (byte) 25);
				this$4.billingClient.queryProductDetailsAsync(saveCallback.build(), standardGroupMapper2);
				return;
			}
			case 15: {
				final SubscriptionPaymentDialog fragment = ((SubscriptionWarningClickListener) this.target).fragment;
				// Starts the purchase for whichever plan is currently selected.
				fragment.launchBillingFlow(fragment.standardSelected);
				return;
			}
			case 16: {
				final SettingsHolder2 this$5 = (SettingsHolder2) this.target;
				// Clears the host's busy flag.
				this$5.host.busy = false;
				return;
			}
			case 17: {
				final SettingsSyncClickListener settingsSyncClickListener = (SettingsSyncClickListener) this.target;
				final SyncResultScreen settingsFragment = settingsSyncClickListener.settingsFragment;
				final SyncTask syncTask = new SyncTask(settingsFragment.activity);
				// The first checkbox sets useFragment and the second sets finished. The app's
				// cache entries are cleared after the sync is started.
				final Boolean isChecked = ((CheckBox) settingsFragment.binding.secondCheckBox).isChecked();
				syncTask.useFragment = ((CheckBox) settingsFragment.binding.firstCheckBox).isChecked();
				syncTask.finished = isChecked;
				syncTask.execute();
				((HashMap) ((AppCommons) settingsFragment.context.getApplicationContext()).cache.entries).clear();
				return;
			}
			case 18: {
				final SyncTask syncTask2 = (SyncTask) ((BackgroundTask) this.target).payload;
				// When finished is false the sync ends at once. When it is true, picture downloads
				// start at index 0 through a MultiCallback of kind 12 that holds this task, or the
				// sync ends directly when there is no archiver.
				if (!syncTask2.finished) {
					syncTask2.onSyncFinished();
				}
				else {
					final StudentPictureSync groupArchiver = syncTask2.groupArchiver;
					if (groupArchiver != null) {
						final ArrayList pictureDownloads = groupArchiver.pictureDownloads;
						final MultiCallback multiCallback = new MultiCallback(this, (byte) 12);
						groupArchiver.onDownloadNext(Checks.getTransferUtility(groupArchiver.context.getApplicationContext()), 0, pictureDownloads, null, multiCallback);
					}
					else {
						syncTask2.onSyncFinished();
					}
				}
				return;
			}
			case 19: {
				((StandardSkillConfigFragment) this.target).updatePercentageLabel();
				return;
			}
			case 20: {
				final TaskRunnerHolder this$6 = (TaskRunnerHolder) this.target;
				QueuedTask nextTask;
				// The counter and the queue are read under the same lock that afterRun and
				// nextTask use below.
				synchronized (this$6) {
					// Raises the counter and takes the first task in one lock; with no task this
					// worker ends at once.
					++this$6.maxWorkers;
					nextTask = this$6.nextTask();
				}
				if (nextTask == null) {
					return;
				}
				final Thread currentThread = Thread.currentThread();
				// The thread's original name is saved and restored in the finally block on every
				// exit, including a thrown failure.
				final String name = currentThread.getName();
				// Runs queued tasks until none is left, naming the thread after the running task.
				try {
					while (true) {
						final QueuedTask task = nextTask;
						try {
							currentThread.setName(task.name);
							final Logger logger = ((TaskRunnerHolder) this.target).logger;
							final TaskQueueEntry queue = task.queue;
							// Logging is checked once per task; nanoTime stays -1 when it is off
							// and is then never read.
							final boolean loggable = logger.isLoggable(Level.FINE);
							final long nanoTime;
							if (loggable) {
								nanoTime = System.nanoTime();
								TaskLogs.log(logger, task, queue, "starting");
							}
							else {
								nanoTime = -1L;
							}
							final long delay;
							try {
								// runOnce returns the delay that afterRun receives with the
								// success flag.
								delay = task.runOnce();
							}
							catch (Throwable failure) {
								if (loggable) {
									TaskLogs.log(logger, task, queue, "failed a run in " + TaskLogs.formatDuration(System.nanoTime() - nanoTime));
								}
								// The failure is logged with its duration and rethrown, so the
								// outer catch reports it to afterRun.
								throw failure;
							}
							if (loggable) {
								TaskLogs.log(logger, task, queue, "finished run in " + TaskLogs.formatDuration(System.nanoTime() - nanoTime));
							}
							final TaskRunnerHolder runner = (TaskRunnerHolder) this.target;
							synchronized (runner) {
								// afterRun and fetching the next task share one synchronized
								// block.
								runner.afterRun(task, delay, true);
								nextTask = runner.nextTask();
							}
						}
						catch (Throwable exception3) {
							final TaskRunnerHolder runner = (TaskRunnerHolder) this.target;
							synchronized (runner) {
								// Any failure for this task reaches afterRun with delay -1 and the
								// failure flag. An interruption restores the thread's interrupt
								// flag and ends the worker; anything else is rethrown out of
								// run().
								runner.afterRun(task, -1L, false);
							}
							if (!(exception3 instanceof InterruptedException)) {
								throw exception3;
							}
							Thread.currentThread().interrupt();
							return;
						}
						if (nextTask == null) {
							return;
						}
					}
				}
				finally {
					currentThread.setName(name);
				}
			}
			case 21: {
				// Clicks the end icon, skipping the press animation, so the view shows its final state at once.
				((TextInputLayout) this.target).passwordVisibilityToggleRequested(true);
				return;
			}
			case 22: {
				final Toolbar this$7 = (Toolbar) this.target;
				this$7.showOverflowMenu();
				return;
			}
			case 23: {
				final DialogClickListener3 dialogClickListener3 = ((DialogClickListener3) this.target);
				final ProfileClickListener profileClickListener = (ProfileClickListener) dialogClickListener3.owner;
				profileClickListener.name.populateSocialAccounts();
				final UserProfileDialog fragment2 = profileClickListener.name;
				final AppFlags session = fragment2.session;
				final SocialAccount socialAccount = (SocialAccount) dialogClickListener3.payload;
				final FragmentActivity activity2 = fragment2.activity;
				final String socialAccountToken = session.getSocialAccountToken();
				String s2 = null;
				// Without an account manager or a logged-in session, s2 stays null, the
				// external-id check below fails, and nothing is unlinked.
				if (session.accountManager != null && session.isLoggedIn()) {
					final Account account = session.getAccount();
					if (account != null) {
						s2 = session.accountManager.getUserData(account, "loginSocialAccountExternalId");
					}
				}
				if (!TextUtils.isEmpty(socialAccountToken)) {
					// The last digit of the token tells the provider: 0 for Google, 1 for Microsoft.
					final int int1 = Integer.parseInt(socialAccountToken.substring(socialAccountToken.length() - 1));
					// The token's last digit must be 0 or 1 and equal the account's type. A token
					// ending in "1" with a type-1 account counts as Microsoft, while a last
					// character that is not a digit makes parseInt throw NumberFormatException.
					final boolean b3 = (int1 == 0 || 1 == int1) && socialAccount.getType() == int1;
					final boolean equals = socialAccount.getExternalId().equals(s2);
					if (b3 && equals) {
						// The session is cleared before the analytics parameters are built from
						// it.
						session.clearSession();
						final HashMap extraParams = Analytics.buildBaseParams(activity2, session);
						if (int1 == 0) {
							extraParams.put("provider", "google");
						}
						else {
							extraParams.put("provider", "microsoft");
						}
						Analytics.getInstance3();
						Analytics.trackEvent("socialAccountUnlink-Action", extraParams);
						final Bundle result = new Bundle();
						// -1 is the value of Activity.RESULT_OK, as in case 4.
						result.putInt("ResultCode", -1);
						fragment2.getParentFragmentManager().setFragmentResult("RequestKeyUserProfile", result);
						fragment2.dismiss();
					}
				}
				return;
			}
			case 24: {
				// Selects the position equal to the number of value ranges; with 3 ranges that is
				// position 3.
				final SwipeListFragment owner = ((SwipeListClickListener) this.target).fragment;
				((SwipeListView) owner.viewBinding.swipeList).setSelection(owner.valueRanges.size());
				return;
			}
			case 25: {
				final AdapterView<?> adapterView = (SwipeListView) ((SwipeListFragment) this.target).viewBinding.swipeList;
				// Selects the last row of the swipe list.
				adapterView.setSelection(adapterView.getCount() - 1);
				return;
			}
			case 26: {
				((PageIndicator) this.target).setSelectedPage(0);
				return;
			}
			case 27: {
				// NineOldAndroids' view animator (Honeycomb and later) starts the property animations
				// queued on it: one animator for all of them, reporting to the animator's listener.
				((ViewPropertyAnimator) this.target).start();
				return;
			}
			case 28: {
				// The same for NineOldAndroids' animator of the older platforms.
				((ViewPropertyAnimator) this.target).start();
				return;
			}
			// Kinds 29 and above, and negative kinds, arrive here: loading stops, the progress
			// dialog is dismissed, and only a MainActivity context shows the no-internet message.
			// A failure while showing it is printed, not thrown.
			default: {
				final HelpWebViewClient this$10 = (HelpWebViewClient) this.target;
				final Context b4 = this$10.context;
				this$10.webView.stopLoading();
				DialogUtils.dismissDialogSafely(this$10.progressDialog);
				try {
					if (b4 instanceof MainActivity) {
						new AlertDialogBuilder((Context) (MainActivity) b4, (DialogInterface.OnClickListener) null).showMessage(b4.getString(R.string.no_internet_connection));
					}
				}
				catch (final Exception ignored) {
					ignored.printStackTrace();
				}
				return;
			}
		}
	}
}
