package app.coroutines

import com.selvoto.talkiesapp.model.SupportQueryRequest
import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

/**
 * A null payload on success writes nothing; failures go to errorResult.
 */
suspend fun supportQueryTask(vm: SettingViewModel, request: SupportQueryRequest) {
    when (val r = vm.settingRepo.submitSupportQuery(request)) {
        is SuccessResult -> r.data?.let { vm.supportQueryResult.value = it }
        is ErrorResult -> vm.errorResult.value = r.exception
    }
}
