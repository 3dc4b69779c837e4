package com.melsavik.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.viewpager2.widget.ViewPager2;

import com.melsavik.activity.MainActivity;
import com.melsavik.additio.R;
import com.melsavik.domain.AppCommons;
import com.melsavik.widget.TypefaceTextView;

/**
 * Runs the pre-login walkthrough screen. onCreateView inflates the login layout, checks that every
 * required view exists and builds a binding. It then wires the register and login tabs and sets up
 * a three-page pager, whose indicator dots and slide text are updated by WalkthroughPageListener.
 * Phones are locked to portrait while the view exists. Successful sign-in results arriving in
 * onActivityResult start MainActivity and finish the current activity. The activity field is set
 * in onAttach and cleared in onDetach.
 */
public class WalkthroughFragment extends BaseFragment {
  /**
   * Reference to this fragment, passed to the password-reset dialog in onActivityResult.
   */
  public final WalkthroughFragment self;

  public CategoryItemBinding binding;
  public Activity activity;
  public Context context;
  /**
   * Set from AppFlags.getInstance() in onCreateView. onActivityResult reads it to decide whether
   * to force a password change.
   */
  public AppFlags aiManager;

  public WalkthroughFragment() {
    this.self = this;
  }

  @Override
  public final void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public final void onAttach(Context context) {
    super.onAttach(context);
    // The Context overload takes the activity from getActivity(), because the Context it receives
    // is not cast.
    this.activity = this.getActivity();
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    final String[] textSlide;
    final androidx.fragment.app.FragmentManager fm;

    View view = inflater.inflate(R.layout.fragment_login, container, false);
    // missingId tracks the view being checked, so the failure below names the first required view
    // that is missing. The indicator, random-background, register and login containers are only
    // checked for existence and are not kept.
    int missingId = R.id.cv_walkthrough;
    CardView cardWalkthrough = (CardView) ViewBindingUtils.findChildViewById(view, R.id.cv_walkthrough);
    if (cardWalkthrough != null) {
      RelativeLayout root = (RelativeLayout) view;
      missingId = R.id.img_background_card;
      ImageView imageBackgroundCard = (ImageView) ViewBindingUtils.findChildViewById(view, R.id.img_background_card);
      if (imageBackgroundCard != null) {
        missingId = R.id.img_indicator1;
        if ((ImageView) ViewBindingUtils.findChildViewById(view, R.id.img_indicator1) != null) {
          missingId = R.id.img_indicator2;
          if ((ImageView) ViewBindingUtils.findChildViewById(view, R.id.img_indicator2) != null) {
            missingId = R.id.img_indicator3;
            if ((ImageView) ViewBindingUtils.findChildViewById(view, R.id.img_indicator3) != null) {
              missingId = R.id.img_random_background;
              if ((ImageView) ViewBindingUtils.findChildViewById(view, R.id.img_random_background) != null) {
                missingId = R.id.layout_indicator;
                if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.layout_indicator) != null) {
                  missingId = R.id.layout_main;
                  RelativeLayout layoutMain = (RelativeLayout) ViewBindingUtils.findChildViewById(view, R.id.layout_main);
                  if (layoutMain != null) {
                    missingId = R.id.layout_register;
                    if ((RelativeLayout) ViewBindingUtils.findChildViewById(view, R.id.layout_register) != null) {
                      missingId = R.id.ll_login;
                      if ((LinearLayout) ViewBindingUtils.findChildViewById(view, R.id.ll_login) != null) {
                        missingId = R.id.pager;
                        ViewPager2 pager = (ViewPager2) ViewBindingUtils.findChildViewById(view, R.id.pager);
                        if (pager != null) {
                          missingId = R.id.txt_description;
                          TypefaceTextView textDescription = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_description);
                          if (textDescription != null) {
                            missingId = R.id.txt_login;
                            TypefaceTextView textLogin = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_login);
                            if (textLogin != null) {
                              missingId = R.id.txt_register;
                              TypefaceTextView textRegister = (TypefaceTextView) ViewBindingUtils.findChildViewById(view, R.id.txt_register);
                              if (textRegister != null) {
                                binding = new CategoryItemBinding(root, cardWalkthrough, imageBackgroundCard, layoutMain, pager, textDescription, textLogin, textRegister);

                                // The context comes from the container, so this path requires a
                                // non-null container.
                                this.context = container.getContext();
                                this.aiManager = AppFlags.getInstance();
                                fm = this.getParentFragmentManager();

                                ((TypefaceTextView) binding.registerOrIconPaddings).setOnClickListener(new AuthTabClickListener(this,fm, (byte)0));

                                ((TypefaceTextView) binding.loginText).setOnClickListener(new AuthTabClickListener(this,fm, (byte)1));

                                // Only phones are locked to portrait; tablets keep rotating, and
                                // onDestroyView() undoes this lock.
                                if(!(((AppCommons) this.context.getApplicationContext()).isTablet())){
                                  // Bloqueamos el giro de orientación
                                  this.activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                                }

                                ((ImageView) binding.backgroundImage).getViewTreeObserver().addOnPreDrawListener(new BackgroundPreDrawListener(this, (byte)0));

                                // The three indicator dots are found by the tags "1", "2" and "3"
                                // on the root. Only the first is marked selected at start.
                                ImageView []imageIndicator = new ImageView[3];

                                for (int itr = 0; itr < 3; itr++) {
                                  imageIndicator[itr] = root.findViewWithTag(Integer.toString(itr + 1));
                                }

                                if (imageIndicator[0] != null) {
                                  imageIndicator[0].setSelected(true);
                                }

                                // The three slide texts are passed to the page listener, which
                                // swaps the description as pages change. Slide 1 is shown first.
                                textSlide = new String[]{getString(R.string.walkthrough_slide1_content), getString(R.string.walkthrough_slide2_content), getString(R.string.walkthrough_slide3_content)};
                                ((TypefaceTextView) binding.descriptionOrIcons).setText(textSlide[0]);

                                // Phones show the card with square corners; tablets keep their
                                // radius.
                                if(!(((AppCommons) this.context.getApplicationContext()).isTablet())){
                                  ((CardView) binding.cardView).setRadius(0);
                                }

                                ((ViewPager2) binding.pagerOrClickListener).setCurrentItem(0);
                                ((ViewPager2) binding.pagerOrClickListener).registerOnPageChangeCallback(new WalkthroughPageListener((WalkthroughFragment) this, textSlide, imageIndicator));

                                // The adapter uses the child fragment manager and this fragment's
                                // lifecycle. An offscreen limit of 3 keeps every one of the three
                                // pages created.
                                WalkthroughPagerAdapter mAdapter = new WalkthroughPagerAdapter(this.getChildFragmentManager(), getLifecycle());
                                ((ViewPager2) binding.pagerOrClickListener).setAdapter(mAdapter);
                                ((ViewPager2) binding.pagerOrClickListener).setOffscreenPageLimit(3);

                                return root;
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
    }
    // Reports the resource name of the missing view. Null is returned only if fail does not end
    // execution.
    ErrorReporter.fail("Missing required view with ID: ".concat(view.getResources().getResourceName(missingId)));
    return null;
  }

  @Override
  public final void onActivityResult(int requestCode, int resultCode, Intent intent) {
    // Cancelled or failed results are ignored.
    if (resultCode == Activity.RESULT_OK) {
      // Request codes 68, 113 and 90 are handled; any other code is ignored.
      if (requestCode == 68) {

        // For 68, a pending forced password change shows the reset dialog instead of entering the
        // app, and the activity stays open.
        if(this.aiManager.isForceChangePassword()) {
          AppFlags.showResetPasswordDialog(this.self);
        }else {
          AppCommons appOnline = (AppCommons) this.context.getApplicationContext();
          // The application is told about the login before MainActivity starts.
          appOnline.onUserLoggedIn();

          // Arrancamos el contenido principal
          Intent intentMainActivity = new Intent(this.activity, MainActivity.class);

          // This relies on the activity field, which is null after onDetach.
          this.activity.startActivity(intentMainActivity);

          // Destruimos la activity principal
          this.activity.finish();
        }
      } else if (requestCode == 113) {
        // Codes 113 and 90 always enter the app without the password check that code 68 makes.
        AppCommons appOnline = (AppCommons) this.context.getApplicationContext();

        appOnline.onUserLoggedIn();

        // Arrancamos el contenido principal
        Intent intentMainActivity = new Intent(this.activity, MainActivity.class);

        this.activity.startActivity(intentMainActivity);

        // Destruimos la activity principal
        this.activity.finish();
      } else if (requestCode == 90) {
        AppCommons appOnline = (AppCommons) this.context.getApplicationContext();

        appOnline.onUserLoggedIn();

        // Arrancamos el contenido principal
        Intent intentMainActivity = new Intent(this.activity, MainActivity.class);

        this.activity.startActivity(intentMainActivity);

        // Destruimos la activity principal
        this.activity.finish();
      }
    }
  }

  @Override
  public final void onDestroyView() {
    super.onDestroyView();
    // getActivity() can be null after detach, so it is checked before the orientation lock is lifted.
    if(getActivity()!=null && !((AppCommons) getActivity().getApplicationContext()).isTablet()){
      // Desbloqueamos el giro de orientación
      getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED);
    }
  }

  @Override
  public final void onDetach() {
    super.onDetach();
    // Clears the activity reference set in onAttach, so this fragment stops referring to the
    // activity once detached.
    this.activity = null;
  }

  @Override
  public final void onConfigurationChanged(Configuration newConfig) {
    super.onConfigurationChanged(newConfig);
    ((ImageView) binding.backgroundImage).getViewTreeObserver().addOnPreDrawListener(new BackgroundPreDrawListener(this, (byte)0));
  }
}
