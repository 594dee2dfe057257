package app.coroutines

import com.selvoto.talkiesapp.result.ErrorResult
import com.selvoto.talkiesapp.result.SuccessResult
import com.selvoto.talkiesapp.viewmodel.SettingViewModel

suspend fun fetchMessagesTask(vm: SettingViewModel) {
    // Both outcomes land in settings, so observers must check the value's type.
    when (val r = vm.settingRepo.fetchSummary()) {
        is SuccessResult -> vm.settings.value = r.data
        is ErrorResult -> vm.settings.value = r.exception
    }
}
