package app.coroutines

import com.selvoto.talkiesapp.model.SupportQueryRequest
import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * A null payload on success writes nothing; failures go to errorLiveData.
 */
suspend fun supportQueryTask(vm: SettingViewModel, request: SupportQueryRequest) {
    when (val r = vm.settingRepo.submitSupportQuery(request)) {
        is SuccessResult -> r.data?.let { vm.supportLiveData.postValue(it) }
        is ErrorResult -> vm.errorLiveData.postValue(r.exception)
    }
}
