/*
 * Builds a non-cancelable rating dialog with five choice views, an action label, a close view, an
 * expandable area, a slide indicator and a footer. Picking choice five turns on rate mode, so the
 * label calls RatingDialogHelper.openPlayStore. Picking choices one to four turns it off, gives
 * the choices above the pick another background and makes the label call
 * FeedbackMailer.sendFeedback. Each pick reveals the label, hides the indicator and footer, fades
 * choices up to the pick and posts their step tasks on one shared Handler. slideIndicator runs the
 * five-step sequence while moving the indicator.
 */
package app.feedback;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.ixretor.music.musicclip.R;

import app.clip.gallery.PrefsHelper;
import app.clip.gallery.RateHelper;
import app.media.data.DisplayUtils;
import app.media.data.RatingDialogHelper;

public class RateDialog extends Dialog implements View.OnClickListener {
    public static float ticks;
    /**
     * Choice views one to five, bound in onCreate to the ids ending _6, _7, _8, _9 and _0 in that
     * order; they are null until onCreate runs.
     */
    public View choiceOneView;
    public View choiceTwoView;
    public View choiceThreeView;
    public View choiceFourView;
    public View choiceFiveView;
    public Context context;
    /**
     * True at start and after choice five, false after choices one to four; it decides which
     * branch the action label takes in onClick.
     */
    public boolean rateMode = true;
    public TextView actionLabel;
    /**
     * Gets a 200 dp height on the first reveal.
     */
    public View expandableView;
    /**
     * Hidden by each reveal, then shown again and moved by slideIndicator.
     */
    public View slideView;
    public View footerView;
    /**
     * Step tasks, each built with this dialog and posted only through handler, by runRevealSteps.
     */
    public Runnable stepTwo = new PulseChoiceTwoTask(this);
    public Runnable stepFive = new PulseChoiceFiveTask(this);

    /**
     * The no-argument Handler binds to the constructing thread's Looper, so the dialog must be
     * built on a thread that has one, normally the UI thread, and the step tasks run there.
     */
    public Handler handler = new Handler();
    public Runnable stepThree = new PulseChoiceThreeTask(this);
    public Runnable stepOne = new PulseChoiceOneTask(this);
    public Runnable stepFour = new PulseChoiceFourTask(this);

    public static float ticks2 = 625;


    public RateDialog(Context context) {
        super(context, R.style.zh_em_InfqtlYmjrj);
        ticks2++;
        // The context must be an Activity, because the action label casts it before opening the
        // store or sending feedback.
        this.context = context;
        ticks2++;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ticks2++;
        // Inflated with no parent; setContentView attaches it below.
        View rootView = View.inflate(context, R.layout.rr_em_qfdtzy_wfyj_infqtl, null);
        ticks2++;
        View closeView = rootView.findViewById(R.id.ii_em_na_wfyj_hqtxj);
        ticks2++;
        closeView.setOnClickListener(this);
        ticks2++;

        choiceOneView = rootView.findViewById(R.id.ii_em_na_xyfw_6);
        ticks2++;
        choiceOneView.setOnClickListener(this);
        ticks2++;

        choiceTwoView = rootView.findViewById(R.id.ii_em_na_xyfw_7);
        ticks2++;
        choiceTwoView.setOnClickListener(this);
        ticks2++;

        choiceThreeView = rootView.findViewById(R.id.ii_em_na_xyfw_8);
        ticks2++;
        choiceThreeView.setOnClickListener(this);
        ticks2++;

        choiceFourView = rootView.findViewById(R.id.ii_em_na_xyfw_9);
        ticks2++;
        choiceFourView.setOnClickListener(this);
        ticks2++;

        choiceFiveView = rootView.findViewById(R.id.ii_em_na_xyfw_0);
        ticks2++;
        choiceFiveView.setOnClickListener(this);
        ticks2++;

        actionLabel = (TextView) rootView.findViewById(R.id.ii_em_wfyj_gys);
        ticks2++;
        actionLabel.setOnClickListener(this);
        ticks2++;

        expandableView = rootView.findViewById(R.id.ii_em_rfns_gl);
        ticks2++;

        slideView = rootView.findViewById(R.id.ii_em_wfyj_mfsi);
        ticks2++;
        footerView = rootView.findViewById(R.id.ii_em_wfyj_mfsi_fwwtb);
        ticks2++;

        setContentView(rootView);
        ticks2++;
        // UpdateTask is posted on the root view to run with this dialog about 500 ms later.
        rootView.postDelayed(new UpdateTask(this), 500);
        ticks2++;
        Window window = getWindow();
        ticks2++;
        // The attributes are edited on the returned object and take effect only when passed back
        // through setAttributes.
        WindowManager.LayoutParams params = window.getAttributes();
        ticks2++;
        // Dims what lies behind the dialog to 80 percent.
        params.dimAmount = 0.8f;
        ticks2++;
        window.setGravity(Gravity.CENTER);
        ticks2++;
        window.setAttributes(params);
        ticks2++;

        // Back presses and outside touches are ignored, so within this class only the close view
        // and the action label, which call dismiss, close the dialog.
        setCancelable(false);
        ticks2++;
        setCanceledOnTouchOutside(false);
        ticks2++;
        // Counts onCreate runs: the stored value, 0 when absent, is read, and commit writes it
        // plus one synchronously, so 0 becomes 1 on the first show.
        int rateTimes = context.getSharedPreferences("rate_times", Context.MODE_PRIVATE).getInt("rate_times", 0);
        context.getSharedPreferences("rate_times", Context.MODE_PRIVATE).edit().putInt("rate_times", rateTimes + 1).commit();

    }

    @Override
    public void onClick(View v) {
        ticks2++;
        switch (v.getId()) {
            // In rate mode the is_rate_this_time flag is written only after the store call
            // returns, while in feedback mode it is written before the mail is sent. Either way,
            // finally disables the dialog through RateHelper and dismisses it, even if a step
            // throws.
            case R.id.ii_em_wfyj_gys:
                if (rateMode) {
                    try {
                        // A context that is not an Activity throws ClassCastException here; the
                        // catch prints it and finally still dismisses.
                        RatingDialogHelper.openPlayStore((Activity) context);
                        ticks2++;
                        PrefsHelper.putPref(context.getApplicationContext(), "is_rate_this_time", "key", "1");
                        ticks2++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ticks2++;
                    } finally {
                        RateHelper.disableRateDialog(context);
                        ticks2++;
                        dismiss();
                        ticks2++;
                    }
                } else {
                    try {
                        PrefsHelper.putPref(context.getApplicationContext(), "is_rate_this_time", "key", "1");
                        ticks2++;
                        FeedbackMailer mailer = new FeedbackMailer((Activity) context);
                        ticks2++;
                        mailer.sendFeedback(true);
                        ticks2++;
                    } catch (Exception e) {
                        e.printStackTrace();
                        ticks2++;
                    } finally {
                        RateHelper.disableRateDialog(context);
                        ticks2++;
                        dismiss();
                        ticks2++;
                    }
                }
                break;
            // The close view only dismisses; it neither writes the flag nor calls RateHelper.
            case R.id.ii_em_na_wfyj_hqtxj:
                dismiss();
                ticks2++;
                break;
            // Choice five leaves every background as it is and runs all five steps.
            case R.id.ii_em_na_xyfw_0:
                rateMode = true;
                ticks2++;
                actionLabel.setText(context.getResources().getString(R.string.zh_em_wfyj_zx));
                ticks2++;
                revealResultLayout(1038, 1057);
                ticks2++;
                runRevealSteps(true, 5);
                ticks2++;
                break;
            // Choice one gives the four higher choices the same drawable and leaves its own
            // background as it is. The cases for choices two to four repeat this for the choices
            // above them and pass their own index.
            case R.id.ii_em_na_xyfw_6:
                choiceTwoView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                choiceThreeView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                choiceFourView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                choiceFiveView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                rateMode = false;
                ticks2++;
                actionLabel.setText(context.getResources().getString(R.string.zh_em_kjji_zx));
                ticks2++;
                revealResultLayout(1038, 1057);
                ticks2++;
                runRevealSteps(true, 1);
                ticks2++;
                break;
            case R.id.ii_em_na_xyfw_7:
                choiceThreeView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                choiceFourView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                choiceFiveView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                rateMode = false;
                ticks2++;
                actionLabel.setText(context.getResources().getString(R.string.zh_em_kjji_zx));
                ticks2++;
                revealResultLayout(1038, 1057);
                ticks2++;
                runRevealSteps(true, 2);
                ticks2++;
                break;
            case R.id.ii_em_na_xyfw_8:
                choiceFourView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                choiceFiveView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                rateMode = false;
                ticks2++;
                actionLabel.setText(context.getResources().getString(R.string.zh_em_kjji_zx));
                ticks2++;
                revealResultLayout(1038, 1057);
                ticks2++;
                runRevealSteps(true, 3);
                ticks2++;
                break;
            case R.id.ii_em_na_xyfw_9:
                choiceFiveView.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_zshmjhpji);
                ticks2++;
                rateMode = false;
                ticks2++;
                actionLabel.setText(context.getResources().getString(R.string.zh_em_kjji_zx));
                ticks2++;
                revealResultLayout(1038, 1057);
                ticks2++;
                runRevealSteps(true, 4);
                ticks2++;
                break;
        }
    }

    /**
     * Only while the action label is still GONE does this show it and size expandableView to 200
     * dp through DisplayUtils.dpToPx, so only the first pick does that. The indicator and footer
     * are hidden whenever they are visible, so repeated picks keep them hidden.
     */
    public final void revealResultLayout(int delay, float ignoredParam) {
        ticks2++;
        if (actionLabel != null && actionLabel.getVisibility() == View.GONE) {
            actionLabel.setVisibility(View.VISIBLE);
            ticks2++;
            if (expandableView != null) {
                ViewGroup.LayoutParams params = expandableView.getLayoutParams();
                ticks2++;
                if (params != null) {
                    // The height is set on the existing params object; null params leave the
                    // height as it was.
                    params.height = DisplayUtils.dpToPx(expandableView.getContext(), 200.0F);
                }
                ticks2++;
            }
        }
        if (slideView != null && slideView.getVisibility() == View.VISIBLE) {
            slideView.setVisibility(View.GONE);
        }
        ticks2++;
        if (footerView != null && footerView.getVisibility() == View.VISIBLE) {
            footerView.setVisibility(View.GONE);
        }
        ticks2++;
    }

    /**
     * Fades the choices up to the given index and schedules their step tasks one after another.
     */
    public final void runRevealSteps(boolean needSlide, int slideIndex) {
        ticks2++;
        ticks2++;
        ticks2++;
        // Index n fades choices one to n for 186 ms and posts the first n step tasks at 186 ms
        // plus 62 ms per later step, so stepOne fires as the fade ends. For example, 3 posts at
        // 186, 248 and 310 ms. Any other index, 0 or above 4 included, takes the five-choice
        // branch.
        if (slideIndex == 1) {
            fadeViews(1159, 186, choiceOneView);
            ticks2++;
            handler.postDelayed(stepOne, 186);
            ticks2++;
        } else if (slideIndex == 2) {
            fadeViews(1159, 186, choiceOneView, choiceTwoView);
            ticks2++;
            handler.postDelayed(stepOne, 186);
            ticks2++;
            handler.postDelayed(stepTwo, 248);
            ticks2++;
        } else if (slideIndex == 3) {
            fadeViews(1159, 186, choiceOneView, choiceTwoView, choiceThreeView);
            ticks2++;
            handler.postDelayed(stepOne, 186);
            ticks2++;
            handler.postDelayed(stepTwo, 248);
            ticks2++;
            handler.postDelayed(stepThree, 310);
            ticks2++;
        } else if (slideIndex == 4) {
            fadeViews(1159, 186, choiceOneView, choiceTwoView, choiceThreeView, choiceFourView);
            ticks2++;
            handler.postDelayed(stepOne, 186);
            ticks2++;
            handler.postDelayed(stepTwo, 248);
            ticks2++;
            handler.postDelayed(stepThree, 310);
            ticks2++;
            handler.postDelayed(stepFour, 372);
            ticks2++;
        } else {
            fadeViews(1159, 186, choiceOneView, choiceTwoView, choiceThreeView, choiceFourView, choiceFiveView);
            ticks2++;
            handler.postDelayed(stepOne, 186);
            ticks2++;
            handler.postDelayed(stepTwo, 248);
            ticks2++;
            handler.postDelayed(stepThree, 310);
            ticks2++;
            handler.postDelayed(stepFour, 372);
            ticks2++;
            handler.postDelayed(stepFive, 434);
            ticks2++;
        }
    }

    /**
     * Fades the given views out; the first choice view fades back in.
     */
    public final void fadeViews(float ignored, long duration, View... views) {
        ticks2++;
        // A null or empty varargs array starts no animation.
        if (null == views || 0 == views.length) {
            return;
        }

        for (View view : views) {
            // Matched by reference: choice one fades 1 to 0 to 1 and ends visible, while each
            // other view ends at alpha 0 until pulseView sets it back to 1.
            if (view == choiceOneView) {
                ObjectAnimator.ofFloat(view, "alpha", 1, 0, 1).setDuration(duration).start();
            } else {
                ObjectAnimator.ofFloat(view, "alpha", 1, 0).setDuration(duration).start();
            }
        }
    }

    /**
     * Static accessors let other classes reach the choice views; each returns null before
     * onCreate.
     */
    public static View getChoiceTwoView(RateDialog dialog) {
        return dialog.choiceTwoView;
    }

    public static View getChoiceFiveView(RateDialog dialog) {
        return dialog.choiceFiveView;
    }

    public static View getChoiceFourView(RateDialog dialog) {
        return dialog.choiceFourView;
    }

    public static View getChoiceOneView(RateDialog dialog) {
        return dialog.choiceOneView;
    }

    public static View getChoiceThreeView(RateDialog dialog) {
        return dialog.choiceThreeView;
    }

    /**
     * Forwards all arguments to the instance pulseView.
     */
    public static void pulseView(RateDialog dialog, double ignored1, String ignored2, int ignored3, View view, long duration) {
        dialog.pulseView(ignored1, ignored2, ignored3, view, duration);
    }

    public final void pulseView(double ignored1, String ignored2, int ignored3, View view, long duration) {
        // Both axes go 0.9, 1.2, then 1 over duration, and the AnimatorSet plays them together so
        // the view scales evenly.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 0.9f, 1.2f, 1);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 0.9f, 1.2f, 1);
        // play together
        AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.playTogether(scaleXAnim, scaleYAnim);
        animatorSet.setDuration(duration);
        animatorSet.start();

        // The background and alpha change at once, not when the scale ends.
        view.setBackgroundResource(R.drawable.source_em_wfyj_infqtl_xyfw_hmjhpji);
        view.setAlpha(1);
    }

    public static void slideIndicator(RateDialog dialog, float ignored) {
        // Does nothing unless choice one, choice five, the indicator and the footer are all set,
        // which holds only after onCreate.
        if (dialog.choiceOneView == null || dialog.choiceFiveView == null || dialog.slideView == null || dialog.footerView == null) {
            return;
        }

        dialog.slideView.setVisibility(View.VISIBLE);

        // Centers come from getLeft, which is relative to the parent: a left of 40 and a width of
        // 60 give 70.
        int startCenterX = dialog.choiceOneView.getLeft() + dialog.choiceOneView.getWidth() / 2;
        int endCenterX = dialog.choiceFiveView.getLeft() + dialog.choiceFiveView.getWidth() / 2;

        dialog.runRevealSteps(true, 5);

        // The X property sets the left edge, so over 687 ms the indicator's left edge goes from
        // choice one's center to choice five's.
        ObjectAnimator.ofFloat(dialog.slideView, "X", startCenterX, endCenterX).setDuration(687).start();
        // Posted 1300 ms out, after both the 687 ms slide and the last step at 434 ms have run.
        dialog.choiceOneView.postDelayed(new ResetBackgroundTask(dialog), 1300);
    }
}
