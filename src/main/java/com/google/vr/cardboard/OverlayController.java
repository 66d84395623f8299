package com.google.vr.cardboard;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

/**
 * An overlay permitting the user to configure a Cardboard.
 */
public class OverlayController {
  private static final String TAG = OverlayController.class.getSimpleName();

  private final Context context;
  private final Handler mainHandler;
  private final DisplayMetrics displayMetrics;
  final RelativeLayout rootLayout;

  // These fields track the new overlay state. State changes are
  // propagated asynchronously into the views on the main thread.
  private volatile boolean configureVisible = true;
  private volatile boolean dividerVisible = false;
  /**
   * Also read directly by BackButtonClickListener at click time and by getViewerView().
   */
  volatile Runnable backButtonListener = null;
  private volatile boolean viewerVisible = false;
  private volatile String viewerName;

  // Widgets in the overlay root view.
  OverlayView viewerView;
  ImageView backButton;
  ImageView configureButton;
  private View divider;

  /**
   * Creates a root cardboard overlay view using the given activity context.
   *
   * @param context the Android context
   */
  public OverlayController(Context context) {
    this.context = context;
    // Bound to the main looper so view updates requested from any thread run on the UI thread.
    mainHandler = new Handler(context.getMainLooper());
    displayMetrics = ViewUtils.getDisplayMetrics(context);
    rootLayout = new RelativeLayout(context);
    // buildLayout reads the state fields, so their initial values set the starting look: configure
    // shown, back hidden until a listener is set, divider hidden.
    buildLayout();
  }

  private ImageView placeImage(
      ImageView imageView, boolean visible, int... rules) {
    // Copies the icon's fixed width and height from createIconView, so adding rules keeps its
    // size.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(imageView.getLayoutParams());
    for (int rule : rules) {
      params.addRule(rule);
    }
    imageView.setLayoutParams(params);
    imageView.setVisibility(visibilityOf(visible));
    return imageView;
  }

  private void runOnMainThread(Runnable task) {
    // On the main thread the task runs at once, so the view has changed when the setter returns.
    // From other threads it is queued, and queued tasks apply in post order.
    if (Looper.myLooper() == mainHandler.getLooper()) {
      task.run();
    } else {
      mainHandler.post(task);
    }
  }

  /**
   * GONE rather than INVISIBLE, so hidden widgets take no layout space.
   */
  static int visibilityOf(boolean visible) {
    return visible ? View.VISIBLE : View.GONE;
  }

  private void buildLayout() {
    configureButton = placeImage(
        ViewUtils.createConfigureIcon(context),
        configureVisible,
        RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.CENTER_IN_PARENT);
    configureButton.setOnClickListener(new ConfigureClickListener(this));
    rootLayout.addView(configureButton);

    // ALIGN_PARENT_START follows right-to-left layouts but exists only from API 17; older releases
    // fall back to LEFT.
    backButton = placeImage(
        ViewUtils.createBackIcon(context),
        hasBackButtonListener(),
        RelativeLayout.ALIGN_PARENT_TOP,
        Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 ?
            RelativeLayout.ALIGN_PARENT_START : RelativeLayout.ALIGN_PARENT_LEFT);
    backButton.setOnClickListener(new BackButtonClickListener(this));
    rootLayout.addView(backButton);

    // The divider is inset top and bottom by the icon height, so it stops short of the
    // bottom-centred configure button.
    int magnetHeight = configureButton.getLayoutParams().height;
    divider = new View(context);
    divider.setBackground(new ColorDrawable(0xFF323232));
    // 4 dp wide; for example, density 2.0 gives 8 px.
    RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams((int) (4 * displayMetrics.density), RelativeLayout.LayoutParams.MATCH_PARENT);
    params.addRule(RelativeLayout.CENTER_IN_PARENT);
    params.setMargins(0, magnetHeight, 0, magnetHeight);
    divider.setLayoutParams(params);
    divider.setVisibility(visibilityOf(dividerVisible));
    rootLayout.addView(divider);
  }

  // Lazily creates subviews for viewer controls.
  final OverlayView getViewerView() {
    // Created only on first need. The name, back listener and visibility stored in the volatile
    // fields are copied in, so state set before creation is kept.
    if (viewerView == null) {
      viewerView = new OverlayView(context);
      RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
      viewerView.setLayoutParams(params);
      viewerView.setVisibility(visibilityOf(viewerVisible));
      if (viewerName != null) {
        viewerView.setViewerName(viewerName);
      }
      viewerView.setBackButtonListener(backButtonListener);
      rootLayout.addView(viewerView);
    }
    return viewerView;
  }

  /**
   * Attaches the root Cardboard overlay view to the provided activity context.
   *
   * @param activityContext the Activity Android context
   */
  public void attach(Context activityContext) {
    // Must be an Activity because AttachViewTask casts it to call addContentView.
    if (activityContext == null || !(activityContext instanceof Activity)) {
        throw new RuntimeException("A valid activityContext must be provided.");
    }
    runOnMainThread(new AttachViewTask(this, activityContext));
  }

  /**
   * Sets a callback to fire on view transitions.
   *
   * @param listener the callback to fire on view transitions
   */
  public void setTransitionListener(OverlayTransitionListener listener) {
    runOnMainThread(new SetTransitionListenerTask(this, listener));
  }

  /**
   * Enables the back button.
   * 
   * <p>Rerunning this method replaces the existing callback.
   * 
   * @param listener a callback for when the back button is tapped.
   */
  public void setBackButtonListener(Runnable listener) {
    // Stored before posting, so hasBackButtonListener() and click handling see the new listener
    // before the main thread applies it.
    backButtonListener = listener;
    runOnMainThread(new SetBackButtonTask(this, listener));
  }

  /**
   * Sets the viewer name.
   * 
   * @param viewerName the viewer name.
   */
  public void setViewerName(String viewerName) {
    this.viewerName = viewerName;
    runOnMainThread(new SetViewerNameTask(this, viewerName));
  }

  /**
   * Sets the visibility of the Configure button.
   * 
   * @param visible the visibility to set.
   */
  public void setConfigureVisible(boolean visible) {
    configureVisible = visible;
    runOnMainThread(new SetConfigureVisibleTask(this, visible));
  }

  /**
   * Returns the visibility of the viewer UI.
   */
  public boolean getViewerVisible() {
    return viewerVisible;
  }

  /**
   * Sets the visibility of the viewer UI.
   *
   * @param visible the viewer UI visibility to set
   */
  public void setViewerVisible(boolean visible) {
    // Stored before posting, so getViewerVisible() returns the new value even before the view
    // changes.
    viewerVisible = visible;
    runOnMainThread(new ShowViewerTask(this, visible));
  }

  /**
   * Returns the visibility of the Configure button.
   */
  public boolean getConfigureVisible() {
    return configureVisible;
  }

  /**
   * Checks whether a back button listener is present.
   *
   * @return whether a back button listener is present
   */
  public boolean hasBackButtonListener() {
    // Reflects the latest setter call from any thread, not necessarily what the views show yet.
    return backButtonListener != null;
  }
}
