/*
 * Lets the user compose a callout. Text typed into an EditText is previewed in an
 * AutoResizeTextView drawn over a callout background, and the background is picked from a
 * three-column grid over calloutDrawables. setupViews wires a text watcher and an item listener,
 * each built with this fragment instance, and sizes the preview from the screen width. It needs
 * the activity cached in onCreate. Pressing Done with non-empty input passes selectedBackground
 * and defaultText to a CalloutDetailsFragment, which is created, reused or added depending on
 * sourceFrom, and then asks EditActivity to remove this fragment. Cancel goes to
 * removeFragmentAndReset.
 */
package com.drarerix.candy.selfie.fragment;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.drarerix.candy.selfie.activity.EditActivity;
import com.drarerix.candy.selfie.widget.AutoResizeTextView;

import androidx.fragment.app.FragmentTransaction;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import d.v.AppUtil;

import app.adapter.CalloutResourceAdapter;
import app.mvp.base.BaseFragment;
import app.mvp.base.MvpView;
import app.mvp.base.Presenter;
import editor.ui.CalloutFontListener2;
import editor.ui.CalloutTextWatcher;

import sweet.candy.emoji.background.photo.editor.R;

public class CalloutFragment extends BaseFragment implements MvpView {
    /**
     * Background drawable resources offered in the grid. Entry 0 is the default background set on
     * the preview in setupViews.
     */
    public static final int[] calloutDrawables = new int[]{R.drawable.callout2, R.drawable.callout3, R.drawable.callout4, R.drawable.calout_1, R.drawable.calout_2, R.drawable.calout_3, R.drawable.calout_4, R.drawable.calout_5, R.drawable.calout_6, R.drawable.calout_7, R.drawable.calout_8, R.drawable.calout_9, R.drawable.calout_10, R.drawable.calout_11, R.drawable.calout_12, R.drawable.calout_13, R.drawable.calout_14, R.drawable.calout_15, R.drawable.calout_16, R.drawable.calout_17, R.drawable.calout_18, R.drawable.calout_19, R.drawable.calout_20, R.drawable.calout_21, R.drawable.calout_22, R.drawable.calout_23, R.drawable.calout_24, R.drawable.calout_25, R.drawable.calout_26, R.drawable.calout_27, R.drawable.calout_28, R.drawable.calout_29, R.drawable.calout_30, R.drawable.calout_31, R.drawable.calout_32, R.drawable.calout_33, R.drawable.calout_34, R.drawable.calout_35};
    public Bitmap bitmap;
    /**
     * Tracks whether the soft keyboard is taken to be open. Taps on the input and the preview
     * toggle it.
     */
    public boolean inputFocused = false;
    @BindView(R.id.resizeText)
    public AutoResizeTextView resizeTextView;
    public CalloutResourceAdapter.CalloutListener itemListener;
    public CalloutResourceAdapter calloutAdapter;
    /**
     * Holds a drawable resource id, not an index into calloutDrawables. It starts as
     * calloutDrawables[0] and is passed as "resBackground" on Done.
     */
    public int selectedBackground = 0;
    /**
     * This value, rather than the EditText's content, is what Done passes to the details fragment
     * as "string" or to addCallout.
     */
    public String defaultText = "Write something";
    public int screenWidth;
    public FragmentActivity activity;
    @BindView(R.id.rcvCallout)
    public RecyclerView rcvCallout;
    @BindView(R.id.inputText)
    public EditText inputText;
    /**
     * Read from the "from" argument. When that argument is missing it stays 0, which takes the
     * default branch on Done.
     */
    public int sourceFrom;
    @BindView(R.id.layout)
    public LinearLayout rootView;
    @BindView(R.id.buttonCancel)
    public ImageButton buttonCancel;
    @BindView(R.id.buttonDone)
    public ImageButton buttonDone;

    /**
     * The arguments carry null param1 and param2 and no "from" key, so a fragment built here keeps
     * sourceFrom at 0.
     */
    public static CalloutFragment newInstance(String str, String str2) {
        CalloutFragment calloutFragment = new CalloutFragment();
        Bundle bundle = new Bundle();
        bundle.putString("param1", null);
        bundle.putString("param2", null);
        calloutFragment.setArguments(bundle);
        return calloutFragment;
    }

    /**
     * Static entry point that forwards the string to autoResizeText on the given fragment.
     */
    public static void updateText(CalloutFragment calloutFragment, String str) {
        calloutFragment.autoResizeText(str);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_callout;
    }

    @Override
    public void setupViews() {
        inputText.addTextChangedListener(new CalloutTextWatcher(this));
        inputText.setOnClickListener(view -> inputFocused = true);

        // Tapping the preview toggles the keyboard. If it is marked open it is hidden; otherwise
        // the input takes focus and the keyboard is requested for it.
        resizeTextView.setOnClickListener(view -> {
            InputMethodManager inputMethodManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            if (inputFocused) {
                inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
                inputFocused = false;
            } else {
                inputText.requestFocus();
                inputFocused = true;
                inputMethodManager.showSoftInput(inputText, 0);
            }

        });
        Bundle bundle = getArguments();
        if (bundle != null) {
            sourceFrom = bundle.getInt("from", 0);
        }
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        int heightPixels = getResources().getDisplayMetrics().heightPixels;
        // Preview sizing comes from the screen width. For example, 1080 px gives a 360 x 270 px
        // view, and setTextSize gets 10800, in scaled-pixel units.
        resizeTextView.setBackground(ContextCompat.getDrawable(activity, R.drawable.callout2));
        resizeTextView.setWidth(screenWidth / 3);
        resizeTextView.setHeight(screenWidth / 4);
        resizeTextView.setGravity(Gravity.CENTER);
        resizeTextView.setTextSize(((float) screenWidth) * 10.0f);
        selectedBackground = calloutDrawables[0];
        itemListener = new CalloutFontListener2(this);
        calloutAdapter = new CalloutResourceAdapter(itemListener);
        // Three columns, so the callout choices wrap every three items.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 3);
        rcvCallout.setLayoutManager(gridLayoutManager);
        rcvCallout.setAdapter(calloutAdapter);
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        activity = getActivity();
    }

    @Override
    public Presenter createPresenter() {
        return null;
    }

    @Override
    public MvpView createView() {
        return null;
    }

    @Override
    public void findViews() {
    }

    @OnClick({R.id.buttonCancel, R.id.buttonDone})
    public void onViewClicked(View view) {
        int id = view.getId();
        if (id != R.id.buttonCancel) {
            if (id == R.id.buttonDone) {
                if (!inputText.getText().toString().isEmpty()) {

                    // Looks for a details fragment already registered under the same tag used when
                    // one is added below.
                    CalloutDetailsFragment calloutDetailsFragment = (CalloutDetailsFragment) activity.getSupportFragmentManager().findFragmentByTag("calloutDetailsFrament");
                    int i = sourceFrom;
                    // With sourceFrom 1 the code calls addCallout on the found fragment directly,
                    // so it requires that fragment to exist already.
                    if (i != 1) {
                        // With sourceFrom 23, a missing details fragment is created and added
                        // through EditActivity.addFragment with saveTarget 23, and an existing one
                        // just gets addCallout. Any other value uses the replace path.
                        if (i != 23) {
                            if (calloutDetailsFragment == null) {
                                CalloutDetailsFragment calloutFragment = new CalloutDetailsFragment();
                                Bundle bundle = new Bundle();
                                bundle.putString("param1", (String) null);
                                bundle.putString("param2", (String) null);
                                calloutFragment.setArguments(bundle);
                                calloutDetailsFragment = calloutFragment;
                            }
                            // The second setArguments call below replaces the bundle with param1
                            // and param2, so the details fragment ends up with only
                            // "resBackground" and "string".
                            calloutDetailsFragment.pushHistory(bitmap);
                            Bundle bundle2 = new Bundle();
                            bundle2.putInt("resBackground", selectedBackground);
                            bundle2.putString("string", defaultText);
                            calloutDetailsFragment.setArguments(bundle2);
                            FragmentManager fragmentManager = ((EditActivity) activity).getSupportFragmentManager();
                            if (fragmentManager != null) {
                                FragmentTransaction transaction = fragmentManager.beginTransaction();
                                // Replaces whatever occupies llFragmentContainer, under the tag
                                // the lookup above searches for.
                                transaction.replace(R.id.llFragmentContainer, calloutDetailsFragment, "calloutDetailsFrament");
                                transaction.commit();
                            } else {
                                throw null;
                            }
                        } else if (calloutDetailsFragment == null) {
                            CalloutDetailsFragment calloutFragment2 = new CalloutDetailsFragment();
                            Bundle bundle3 = new Bundle();
                            bundle3.putString("param1", (String) null);
                            bundle3.putString("param2", (String) null);
                            calloutFragment2.setArguments(bundle3);
                            calloutFragment2.pushHistory(bitmap);
                            Bundle bundle4 = new Bundle();
                            bundle4.putInt("resBackground", selectedBackground);
                            bundle4.putString("string", defaultText);
                            calloutFragment2.setArguments(bundle4);
                            calloutFragment2.saveTarget = 23;
                            ((EditActivity) activity).addFragment(calloutFragment2, "calloutDetailsFrament");
                        } else {
                            calloutDetailsFragment.addCallout(selectedBackground, defaultText);
                        }
                    } else {
                        calloutDetailsFragment.addCallout(selectedBackground, defaultText);
                    }
                    ((EditActivity) activity).removeFragment(this);

                } else {
                    // Empty input shows a toast and leaves this fragment in place. The keyboard is
                    // still hidden below.
                    Toast.makeText(getContext(), activity.getResources().getString(R.string.emty_toast), Toast.LENGTH_SHORT).show();
                }
                // Hide the soft keyboard, falling back to a temporary view when nothing has focus
                Activity currentActivity = getActivity();
                // A View built on the spot has no window token, so the fallback hide call has no
                // window to act on when nothing holds focus.
                InputMethodManager inputMethodManager = (InputMethodManager) currentActivity.getSystemService(Context.INPUT_METHOD_SERVICE);
                View currentFocus = currentActivity.getCurrentFocus();
                inputMethodManager.hideSoftInputFromWindow((currentFocus == null ? new View(currentActivity) : currentFocus).getWindowToken(), 0);
            }
        } else {
            // Any id other than Done, meaning Cancel here, goes to removeFragmentAndReset.
            removeFragmentAndReset();
        }
    }

    @Override
    public void showDiscardDialog() {
        AppUtil.hideKeyboard(activity);
        ((EditActivity) activity).removeFragment(this);
    }

    /**
     * Acts only while the preview's getText() equals the empty string. It widens the view by 10%
     * (360 becomes 396 px), sets the text, sets the size to screenWidth, and registers a resize
     * listener that calls this method again with the same string. Once the text is non-empty,
     * those re-entries return without changes.
     */
    public final void autoResizeText(final String str) {
        if (resizeTextView.getText().equals("")) {
            resizeTextView.setWidth((int) (((double) resizeTextView.getWidth()) * 1.1d));
            resizeTextView.setText(str);
            resizeTextView.setTextSize((float) screenWidth);
            resizeTextView.setmTextResizeListener(() -> CalloutFragment.this.autoResizeText(str));
            resizeTextView.requestLayout();
        }
    }
}
