/*
 * Runs the pair-device tab. onCreateView inflates the layout and checks each required view by id,
 * throwing with the first missing view's name. onViewCreated connects both buttons, builds an
 * empty list adapter whose extra points back here, and gets a fragment-scoped SettingViewModel. It
 * then observes four LiveData streams, shows a progress dialog and launches DeviceListLoader. The
 * binding must exist before onViewCreated runs, and the view model is set before the observers and
 * the load that depend on it.
 */
package app.viewholder;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.ViewModelStoreOwner;
import androidx.recyclerview.widget.RecyclerView;

import androidx.viewbinding.ViewBindings;
import app.adapter2.MultiTypeAdapter;
import app.config2.AppConfig;
import app.coroutines.DeviceListLoader;
import app.databinding.FormBinding;
import kotlinx.coroutines.Dispatchers;
import app.download.DownloadUtils;
import app.download.LiveDataObserver;
import app.util.AppUtil;

import com.selvoto.talkiesapp.R;
import com.selvoto.talkiesapp.base.BaseActivity;
import com.selvoto.talkiesapp.viewmodel.SettingViewModel;

import java.util.ArrayList;
import kotlin.jvm.internal.Intrinsics;

public final class PairDeviceFragment extends HiltBaseFragment implements PairDeviceInjector {
  /**
   * Row dialogs read this adapter's extra to reach the fragment and its view model for unpair
   * requests.
   */
  public MultiTypeAdapter adapter;
  /**
   * Read through getBinding, which throws if the binding is read before onCreateView has set it.
   */
  public FormBinding binding;
  /**
   * Stays null until onViewCreated; the click handlers and the unpair dialog check for null before
   * launching requests.
   */
  public SettingViewModel viewModel;

  public final FormBinding getBinding() {
    FormBinding formBinding = this.binding;
    if (formBinding != null) {
      return formBinding;
    }
    // This call always throws; the following throw null only gives the method a terminating
    // statement.
    Intrinsics.throwUninitializedPropertyAccessException("binding");
    throw null;
  }

  @Override
  public final View onCreateView(LayoutInflater inflater, ViewGroup viewgroup, Bundle bundle) {
    TextView title;

    Intrinsics.checkNotNullParameter(inflater, "inflater");
    // attachToRoot is false because the fragment framework adds the returned view to its
    // container.
    View content = inflater.inflate(R.layout.pair_device, viewgroup, false);
    // Holds the id currently being looked up, so a failed lookup reports that view; if
    // list_container is missing, for example, the message names list_container.
    int emptyTextView = R.id.first_button;
    Button button = ViewBindings.findChildViewById(content, R.id.first_button);
    if (button != null) {
      // This LinearLayout is required to exist but is not passed to FormBinding.
      emptyTextView = R.id.cbIsColdStart;
      LinearLayout linearLayout = ViewBindings.findChildViewById(content, R.id.cbIsColdStart);
      if (linearLayout != null) {
        emptyTextView = R.id.list_container;
        RecyclerView recyclerView = ViewBindings.findChildViewById(content, R.id.list_container);
        if (recyclerView != null) {
          emptyTextView = R.id.emptyTextView;
          title = ViewBindings.findChildViewById(content, R.id.emptyTextView);
          if (title != null) {
            emptyTextView = R.id.container;
            LinearLayout container = ViewBindings.findChildViewById(content, R.id.container);
            if (container != null) {
              emptyTextView = R.id.subtitleView;

              TextView subtitle = ViewBindings.findChildViewById(content, R.id.subtitleView);

              if (subtitle != null) {
                emptyTextView = R.id.second_button;
                Button button2 = ViewBindings.findChildViewById(content, R.id.second_button);
                if (button2 != null) {
                  emptyTextView = R.id.select_country;
                  TextView textView = ViewBindings.findChildViewById(content, R.id.select_country);
                  if (textView != null) {
                    emptyTextView = R.id.first_input;
                    EditText editText = ViewBindings.findChildViewById(content, R.id.first_input);
                    if (editText != null) {
                      emptyTextView = R.id.second_input;
                      EditText editText2 = ViewBindings.findChildViewById(content, R.id.second_input);
                      if (editText2 != null) {
                        // Argument order must match the FormBinding constructor, because several
                        // views share a type (two Buttons, two EditTexts, several TextViews).
                        this.binding = new FormBinding((ConstraintLayout) content, button, recyclerView, title, container,  subtitle, button2, textView, editText, editText2);
                        ConstraintLayout root = getBinding().rootLayout;
                        Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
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
    // Reached only when a lookup returned null; the resource name turns the id into a readable
    // name for the message.
    String resourceName = content.getResources().getResourceName(emptyTextView);
    throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
  }

  @Override
  public final void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, bundle);
    FormBinding binding = getBinding();
    // Variant numbers match PairClickListener: 0 opens the form and 1 submits the pair request.
    binding.firstButton.setOnClickListener(new PairClickListener(this,0));
    FormBinding binding2 = getBinding();
    binding2.secondButton.setOnClickListener(new PairClickListener(this,1));


    Context requireContext = requireContext();
    Intrinsics.checkNotNullExpressionValue(requireContext, "requireContext(...)");
    this.adapter = new MultiTypeAdapter(2, requireContext, new ArrayList());
    // Must be set before any row dialog runs, because the unpair path casts extra to
    // PairDeviceFragment and uses its view model.
    adapter.extra = this;
    ((RecyclerView) getBinding().listContainer).setVisibility(View.GONE);
    ((RecyclerView) getBinding().listContainer).setAdapter(adapter);

    // Scoped to this fragment, and created through the Hilt factory supplied by the base class's
    // getDefaultViewModelProviderFactory.
    SettingViewModel settingViewModel = new ViewModelProvider((ViewModelStoreOwner) this).get(SettingViewModel.class);
    this.viewModel = settingViewModel;
    LiveData devicesLiveData = settingViewModel.devicesLiveData;
    if (devicesLiveData != null) {
      // Each observer is bound to the view lifecycle, so it stops when the view is destroyed; the
      // action variant picks how that stream is handled.
      devicesLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(20, new FragmentObserverAction(this, 0)));
    }
    SettingViewModel settingViewModel2 = this.viewModel;
    if (settingViewModel2 != null) {
      LiveData pairedDevicesLiveData = settingViewModel2.pairedDevicesLiveData;
      if (pairedDevicesLiveData != null) {
        pairedDevicesLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(20, new FragmentObserverAction(this, 1)));
      }
    }
    SettingViewModel settingViewModel3 = this.viewModel;
    if (settingViewModel3 != null) {

      LiveData statusLiveData = settingViewModel3.statusLiveData;
      if (statusLiveData != null) {
        // The status stream uses action variant 3 and the tabs stream uses variant 2, so
        // registration order does not follow variant numbers.
        statusLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(20, new FragmentObserverAction(this, 3)));
      }
    }

    SettingViewModel settingViewModel4 = this.viewModel;
    if (settingViewModel4 != null) {
      LiveData tabsLiveData = settingViewModel4.tabsLiveData;
      if (tabsLiveData != null) {
        tabsLiveData.observe(getViewLifecycleOwner(), new LiveDataObserver(20, new FragmentObserverAction(this, 2)));
      }
    }
    // The progress dialog is shown before the load is launched, covering the wait for the device
    // list.
    BaseActivity activity2 = this.activity;
    if (activity2 != null) {
      AppConfig appConfig = AppConfig.INSTANCE;
      AppUtil.showProgressDialog(activity2);
    }
    SettingViewModel settingViewModel5 = this.viewModel;
    if (settingViewModel5 != null) {
      // The load starts only after all observers are registered, so its results reach them.
      com.bumptech.glide.Coroutines.launch(DownloadUtils.getViewModelCoroutineScope(settingViewModel5), Dispatchers.getIO(), new DeviceListLoader(settingViewModel5, null), 2);
    }
  }
}
