/*
 * Takes the view model as an argument and returns nothing; each outcome becomes a single
 * postValue, so callers observe the live data instead of a return value.
 */
package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * Loads the support form's issue types into issueTypesLiveData; a null payload on success writes
 * nothing, failures go to errorLiveData.
 */
suspend fun fetchIssueTypesTask(vm: SettingViewModel) {
    when (val r = vm.settingRepo.fetchIssueTypes()) {
        is SuccessResult -> r.data?.let { vm.issueTypesLiveData.postValue(it) }
        is ErrorResult -> vm.errorLiveData.postValue(r.exception)
    }
}
