/*
 * Shows a device list for one settings position. It builds its view binding by hand, subscribes
 * callbacks to six LiveData streams of the view model, and starts one of two device loads
 * depending on the position argument. Each stream gets a SettingsCallback with its own index from
 * 0 to 5, bound to viewLifecycleOwner so the observers end with the view. setupAdapter places a
 * list of items into the recycler through MultiTypeAdapter.
 */
package app.viewholder

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView
import app.adapter2.MultiTypeAdapter
import com.selvoto.talkiesapp.R
import layouts.ToolbarRowBinding
import app.util.AppUtil
import com.selvoto.talkiesapp.base.BaseActivity
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

class SettingsFragment : HiltBaseFragmentAlt(), SettingsListener {

    lateinit var binding: ToolbarRowBinding
    var settingViewModel: SettingViewModel? = null
    /**
     * Stays -1 until onViewCreated reads the position argument.
     */
    var position = -1
    var settingItems: List<Any>? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.device_list, container, false)
        val layout = view as ConstraintLayout
        // A layout without the device_recycler view fails at once with the resource name of the
        // missing ID.
        val recyclerView = view.findViewById<RecyclerView>(R.id.device_recycler)
            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.device_recycler))
        binding = ToolbarRowBinding(layout, layout, recyclerView, 6)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing key reads as 0, the initial position, while missing arguments make the cast of
        // null to Int throw.
        position = arguments?.getInt("position") as Int

        settingViewModel = ViewModelProvider(this)[SettingViewModel::class.java]

        settingViewModel?.deviceListLiveData?.observe(viewLifecycleOwner, Observer(SettingsCallback(this@SettingsFragment, 0)))
        settingViewModel?.devicesLiveData?.observe(viewLifecycleOwner, Observer(SettingsCallback(this@SettingsFragment, 1)))

        settingViewModel?.removeDeviceLiveData?.observe(viewLifecycleOwner, Observer(SettingsCallback(this@SettingsFragment, 2)))
        settingViewModel?.logoutDeviceLiveData?.observe(viewLifecycleOwner, Observer(SettingsCallback(this@SettingsFragment, 3)))
        settingViewModel?.errorLiveData?.observe(viewLifecycleOwner, Observer(SettingsCallback(this@SettingsFragment, 4)))
        settingViewModel?.loadingLiveData?.observe(viewLifecycleOwner, Observer(SettingsCallback(this@SettingsFragment, 5)))

        // Loads run only while settingItems is null. Position 0 calls getDeviceList, position 1
        // calls getDeviceList2, and any other position starts nothing.
        if ( position == INITIAL_INDEX && settingItems == null) {
            val activity :  BaseActivity? = baseActivity
            if (activity != null) {
                AppUtil.showProgressDialog(activity)
            }
            if (settingViewModel != null) {
                settingViewModel!!.getDeviceList()
            }
        }

        if ( position == 1 && settingItems == null) {
            val activity :  BaseActivity? = baseActivity
            if (activity != null) {
                AppUtil.showProgressDialog(activity)
            }
            if (settingViewModel != null) {
                settingViewModel!!.getDeviceList2()
            }
        }

    }

    fun setupAdapter(items: ArrayList<Any>) {
        val adapter = MultiTypeAdapter(1, requireContext(), items)
        // The fragment, as a SettingsListener, is handed to the adapter through its extra field.
        adapter.extra = this
        binding.faqRecyclerView.adapter = adapter

    }

    companion object {

        private const val INITIAL_INDEX  = 0

    }
    }
