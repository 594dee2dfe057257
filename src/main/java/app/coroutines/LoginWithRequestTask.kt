/*
 * Enqueues a login request carrying the credentials and device details; the response arrives later
 * through RetrofitCallback and LoginResponseHandler, so this function returns without waiting for
 * it.
 */
package app.coroutines

import app.auth.repo.AuthRepository
import app.auth.repo.RetrofitCallback
import app.util.AppUtil
import com.selvoto.talkiesapp.model.LoginRequest
import com.selvoto.talkiesapp.viewmodel.LoginViewModel

suspend fun loginWithRequestTask(viewModel: LoginViewModel, username: String, password: String) {
    val repo = viewModel.repo as AuthRepository
    repo.authApi.login(LoginRequest(username, password, "4.5.3", AppUtil.getBrand() + " " + AppUtil.getModel(), "Android", AppUtil.getSdkVersion().toString())).enqueue(RetrofitCallback(repo, LoginResponseHandler(viewModel, 0)))
    }
