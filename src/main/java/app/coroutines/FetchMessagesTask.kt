package app.coroutines

import app.network.ErrorResult
import app.network.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

suspend fun fetchMessagesTask(vm: SettingViewModel) {
    // Both outcomes land in summaryLiveData, so observers must check the value's type.
    when (val r = vm.settingRepo.getFaqs()) {
        is SuccessResult -> vm.summaryLiveData.postValue(r.data)
        is ErrorResult -> vm.summaryLiveData.postValue(r.exception)
    }
}
