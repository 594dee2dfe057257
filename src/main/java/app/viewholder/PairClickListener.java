/*
 * Handles the two buttons on the pair-device screen. Variant 0 hides the list and shows the
 * pairing form. Any other variant validates the country and device-name inputs, shows a snackbar
 * when one is empty, and otherwise shows a progress dialog and launches a TV_PAIR request on an IO
 * coroutine through the fragment's view model.
 */
package app.viewholder;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.config2.AppConfig;
import app.coroutines.PairDeviceTask;
import kotlinx.coroutines.Dispatchers;
import app.download.DownloadUtils;
import app.util.AppUtil;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.model.PairDeviceRequest;
import com.selvoto.talkiesapp.model.dataModel;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;
import kotlin.jvm.internal.Intrinsics;

public final class PairClickListener implements View.OnClickListener {

  public final int variant;
  public final PairDeviceFragment fragment;

  /**
   * PairDeviceFragment uses 0 for the first button and 1 for the second.
   */
  public PairClickListener(PairDeviceFragment fragment, int variant) {
    this.variant = variant;
    this.fragment = fragment;
  }

  @Override // android.view.View.OnClickListener
  public final void onClick(View view) {
    switch (this.variant) {
      case 0:
        PairDeviceFragment formFragment = this.fragment;

        Intrinsics.checkNotNullParameter(formFragment, "this$0");

        // Hide the device list and show the pairing form.
        formFragment.getBinding().firstButton.setVisibility(View.GONE);

        formFragment.getBinding().subtitleView.setVisibility(View.GONE);
        ((RecyclerView) formFragment.getBinding().listContainer).setVisibility(View.GONE);

        ((LinearLayout) formFragment.getBinding().container).setVisibility(View.VISIBLE);
        return;
      default:
        final PairDeviceFragment pairFragment = this.fragment;
        Intrinsics.checkNotNullParameter(pairFragment, "this$0");

        // Only empty strings are rejected below, so input made only of spaces passes validation
        // and is sent as typed.
        String textCountry = pairFragment.getBinding().firstInput.getText().toString();
        String deviceName = pairFragment.getBinding().secondInput.getText().toString();
        // The country is checked first, so when both fields are empty only the country prompt
        // appears; a filled country with a blank name shows "Enter Device name".
        if (textCountry.length() == 0) {
          AppConfig appConfig = AppConfig.INSTANCE;
          ConstraintLayout root = pairFragment.getBinding().rootLayout;
          Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
          String string = pairFragment.getString(R.string.prompt_country);
          Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
          AppUtil.showSnackbar(root, string);
        } else
        if (deviceName.length() == 0) {
          AppConfig appConfig2 = AppConfig.INSTANCE;
          ConstraintLayout root2 = pairFragment.getBinding().rootLayout;
          Intrinsics.checkNotNullExpressionValue(root2, "getRoot(...)");
          AppUtil.showSnackbar(root2, "Enter Device name");
        } else {
          // The progress dialog appears only when the fragment has an activity, and it is raised
          // before the request is launched.
          BaseActivity activity2 = pairFragment.activity;
          if (activity2 != null) {
            AppConfig appConfig3 = AppConfig.INSTANCE;
            AppUtil.showProgressDialog(activity2);
          }
          // For pairing, the first two dataModel fields carry the country and name and the device
          // id stays null, the reverse of the unpair request.
          PairDeviceRequest deviceRequest = new PairDeviceRequest("TV_PAIR", new dataModel(textCountry, deviceName, null));
          SettingViewModel settingViewModel = pairFragment.viewModel;
          // The view model is assigned in onViewCreated; if it is still null, no request is
          // launched.
          if (settingViewModel != null) {
            com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(settingViewModel), Dispatchers.getIO(), new PairDeviceTask(settingViewModel, deviceRequest, null), 2);
          }
        }
        return;
    }
  }
}
