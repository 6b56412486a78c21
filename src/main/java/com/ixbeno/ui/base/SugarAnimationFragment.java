/*
 * Plays a short sugar overlay. onCreateView inflates the views and loads five animations once.
 * showSugar then loads the icon, sets the plus text and starts four child animations together.
 * After 1600 ms it fades the whole root, and HideAnimationListener hides it when the fade ends.
 * showSugar must run after onCreateView, because every field it uses is assigned there.
 */
package com.ixbeno.ui.base;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.torririx.base.util.ImageLoader;
import com.sudy.les.R;
import com.ixbeno.content.response.Sugar;

public class SugarAnimationFragment extends Fragment {

    private View bgView, lightView;
    private ImageView sugarIcon;

    private TextView plusText;
    private Animation bgAlphaAnim, scaleUpAnim, bgAlphaShowAnim, bgAlphaHideAnim, textAnim;
    /* package */ View rootView;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with a null parent, so the root's XML layout params are not applied at
        // inflation.
        rootView = inflater.inflate(R.layout.fm_send_gift_anim, null);
        sugarIcon = rootView.findViewById(R.id.ac_send_sugar_anim_sugar);
        bgView = rootView.findViewById(R.id.ac_send_gifts_anim_bg);
        lightView = rootView.findViewById(R.id.ac_send_gifts_anim_light);
        plusText = rootView.findViewById(R.id.ac_send_gifts_anim_plus);

        bgAlphaAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.sugar_bg_alpha);
        scaleUpAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.sugar_scale_up);
        bgAlphaShowAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.sugar_bg_bg_alpha_show);
        bgAlphaHideAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.sugar_bg_bg_alpha_hide);
        textAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.sugar_text_anim);
        return rootView;
    }

    @SuppressLint("SetTextI18n")
    public void showSugar(Sugar sugar, String text) {
        ImageLoader.with(sugarIcon).load(sugar.getSugar_icon()).into(sugarIcon);
        // With text "5" the label reads "+5".
        plusText.setText("+" + text);
        rootView.setVisibility(View.VISIBLE);

        lightView.startAnimation(bgAlphaAnim);
        bgView.startAnimation(bgAlphaShowAnim);
        sugarIcon.startAnimation(scaleUpAnim);
        plusText.startAnimation(textAnim);
        // The no-argument Handler binds to the calling thread's Looper, so showSugar needs a
        // thread that has one.
        new Handler().postDelayed(() -> {
            rootView.startAnimation(bgAlphaHideAnim);
            // The listener is set right after the hide animation starts, so it is in place before
            // that fade can end.
            bgAlphaHideAnim.setAnimationListener(new HideAnimationListener(this));
        }, 1600);
    }
}
