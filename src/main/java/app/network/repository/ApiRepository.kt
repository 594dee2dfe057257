/*
 * Wraps the home-screen ApiService calls so that each one returns an ApiResult the caller can
 * branch on. Every method follows the same path. It awaits the suspend ApiService call and returns
 * SuccessResult with the body when the HTTP code is 200 or 201. For any other code it parses the
 * error body with Gson into a BaseResponse, writes the HTTP code into statusCode and returns
 * ErrorResult. Exceptions from the call are logged and become an ErrorResult that carries only the
 * generic detail and status false. The class keeps no mutable state of its own, so its methods can
 * be called in any order.
 */
package app.network.repository

import android.util.Log
import com.google.gson.Gson
import com.selvoto.talkiesapp.model.BaseResponse
import retrofit2.Response
import java.io.IOException
import java.net.ConnectException
import java.net.UnknownHostException
import app.api.ApiService
import app.network.ApiResult
import app.network.ErrorResult
import app.network.SuccessResult
import app.prefs.AppPreferencesHelper
import com.selvoto.talkiesapp.model.Alert
import com.selvoto.talkiesapp.model.CategoryDataModel
import com.selvoto.talkiesapp.model.ContentItemModel
import com.selvoto.talkiesapp.model.HomeTabModel
import kotlinx.coroutines.CancellationException

/**
 * Wraps each ApiService call and turns its Retrofit Response into an ApiResult, so callers get
 * SuccessResult or ErrorResult instead of an exception.
 * A cancellation of the calling coroutine is rethrown, not turned into an ErrorResult.
 */
class ApiRepository(appPreferencesHelper: AppPreferencesHelper,private val apiService:ApiService) : HomeRepository {

  /**
   * Loads the getAlerts() resource. The rules written in this method apply the same way to every
   * fetch method below.
   */
  override suspend fun getAlerts(): ApiResult<List<Alert>> {
    // The try covers the ApiService call and all of the mapping below. An exception thrown by the
    // call itself skips the status branches and lands in the catch at the bottom.
    return try {
      // Retrofit suspends here until the server answers. With a Response return type, a non-2xx
      // status does not throw; it arrives with isSuccessful false, which is why the status is
      // checked by hand.
      val response = apiService.getAlerts()
      // isSuccessful alone accepts any code from 200 to 299. The extra test narrows success to
      // exactly 200 and 201, so a 202 or 204 fails here and goes to the when below with
      // response.code() still set to that value.
      if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
        // body() is the payload converted to this method's return type. It is handed to
        // SuccessResult as is, with no null check in this method.
        return SuccessResult(response.body())
      } else {
        // All five branches build the error the same way. The listed codes 400, 500, 403 and 404
        // differ from else only in which branch matches. For example, a 409 falls to else and
        // still ends as an ErrorResult with statusCode 409.
        when (response.code()) {
          400 -> {
            // errorBody() holds the raw payload the server sent with the failing status. It is
            // read at most once, in the parse below.
            val errorBody = response.errorBody()
            val errorCode = response.code()
            // Any exception inside this try, such as malformed JSON or an IO error while reading
            // the body, is caught by the local fallback and never reaches the outer catch.
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              // string() reads and consumes the whole body stream, so the body cannot be read a
              // second time after this call. Gson maps only the JSON keys that match BaseResponse
              // fields and ignores unknown keys.
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              // The fallback runs when parsing throws. A fresh BaseResponse with the generic
              // detail and status false still gives the caller an error object to show.
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // statusCode is assigned after parsing, so the real HTTP code replaces whatever
            // parsing left in that field. Example: a 400 whose body is not JSON ends with detail
            // "Something went wrong", status false and statusCode 400.
            errorResponse.statusCode = errorCode
            // This returns straight from getAlerts, so nothing after the when runs for this
            // response.
            return ErrorResult(errorResponse)
          }
          // A 500 body that is not a JSON object makes Gson throw. The fallback then supplies the
          // generic detail, and statusCode becomes 500.
          500 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 403 follows the identical path. Once the body has parsed, statusCode is the only
          // field this code sets that tells it apart from a 400.
          403 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()

            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 404 is handled like the branches above; its result differs only by the statusCode
          // 404 written below.
          404 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          else -> {
            // Every code not listed above comes here, for example 401, 409, 502, and the 2xx codes
            // other than 200 and 201.
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // As in each branch, the code is stamped last, so a 401 with a parsed body still
            // reports 401 here.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
        }
      }
    } catch (e: java.lang.Exception) {
      e.localizedMessage
      // Order matters here. UnknownHostException is a subclass of IOException, so it must be
      // tested before IOException to reach its own branch. CancellationException is rethrown so
      // that coroutine cancellation keeps propagating to the caller's scope instead of letting a
      // cancelled caller go on with an ErrorResult.
      when (e) {
        is CancellationException -> throw e
        is UnknownHostException -> {
          // This is raised when the host name cannot be resolved, for example with no network.
          // Only a debug log line is written; the exception's message is not kept in the result.
          Log.d("Error", "Exception unknownHost")
          // Unlike the HTTP branches, no statusCode is assigned here, so the field keeps whatever
          // default BaseResponse gives it.
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is IOException -> {
          // This covers socket failures other than name lookup, such as timeouts and dropped
          // connections. They get the same generic error as the lookup case.
          Log.d("Error", "Exception IO")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is ConnectException -> {
          Log.d("Error", "Exception connection")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        else -> {
          // Any remaining exception, for example a RuntimeException thrown while the ApiService
          // call runs, gets a debug log and the same generic ErrorResult.
          Log.d("Error", "Exception else")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
      }
    }
  }

  /**
   * Runs getContinueWatching(slug) with the same mapping as getAlerts. The slug string is passed
   * to ApiService unchanged, with no check for empty input here.
   */
  override suspend fun getContinueWatching(slug: String): ApiResult<List<ContentItemModel>> {
    // The structure is the same as getAlerts; only the ApiService call and the success body type
    // differ.
    return try {
      // Any HTTP status the server returns for this slug comes back inside response, not as an
      // exception.
      val response = apiService.getContinueWatching(slug)
      // A list body with code 200 or 201 goes to SuccessResult. Any other code, 2xx or not, takes
      // the when below.
      if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
        return SuccessResult(response.body())
      } else {
        when (response.code()) {
          400 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            // The parsed error is a BaseResponse whatever the code, never a
            // List<ContentItemModel>, so callers read failures from the ErrorResult side.
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  // This is the fallback used when the body cannot be read or parsed.
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // For example, a 400 for an unknown slug ends as ErrorResult with statusCode 400 and
            // whatever detail the body parsed into.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 500 is parsed the same way. Its statusCode of 500 is the only field this code sets
          // that distinguishes it from a 400.
          500 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 403 takes the same parse-then-stamp steps as the branches above.
          403 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()

            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 404 keeps the parsed body and gets statusCode 404.
          404 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          else -> {
            // Codes without their own branch, such as 401 or 503, are parsed the same way and keep
            // their own number in statusCode.
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
        }
      }
    } catch (e: java.lang.Exception) {
      e.localizedMessage
      // Exceptions map to a generic ErrorResult without a statusCode, the same as in getAlerts.
      when (e) {
        is CancellationException -> throw e
        is UnknownHostException -> {
          // A name lookup failure is logged only at debug level, and the exception itself is
          // dropped.
          Log.d("Error", "Exception unknownHost")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is IOException -> {
          // Timeouts and other socket read failures end here with the generic detail.
          Log.d("Error", "Exception IO")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is ConnectException -> {
          Log.d("Error", "Exception connection")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        else -> {
          // Exceptions of any other type get the same generic result after a debug log.
          Log.d("Error", "Exception else")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
      }
    }  }

  /**
   * Runs getSections(slug) with the same mapping as getAlerts. The slug is passed through unchanged.
   */
  override suspend fun getSections(slug: String): ApiResult<List<CategoryDataModel>> {
    // The flow matches getAlerts, with a List<CategoryDataModel> body on success.
    return try {
      // The slug is sent through ApiService as given; this method returns the result without
      // checking it.
      val response = apiService.getSections(slug)
      // Only 200 and 201 reach SuccessResult. A 206 partial response, for instance, goes to the
      // when below.
      if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
        return SuccessResult(response.body())
      } else {
        when (response.code()) {
          // On every error path the payload is a BaseResponse, not a List<CategoryDataModel>. The
          // result's wrapper type is what tells callers which one they got.
          400 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              // The body is read once and parsed once. A second string() on the same errorBody
              // would find the stream already consumed.
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // statusCode is set after the parse, so a 400 body carrying its own value in that
            // field is overwritten with 400.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 500 follows the same steps; a body that is not JSON gives the generic detail with
          // statusCode 500.
          500 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // The server's 500 is recorded in statusCode before the error is returned.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 403 is parsed the same way as the branches above.
          403 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()

            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // The 404 result differs from the others only by statusCode 404.
          404 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          else -> {
            // All unlisted codes arrive here and are handled exactly like the listed ones.
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // For example, a 429 ends as ErrorResult with statusCode 429.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
        }
      }
    } catch (e: java.lang.Exception) {
      e.localizedMessage
      // Exceptions map to a generic ErrorResult without a statusCode, the same as in getAlerts.
      when (e) {
        is CancellationException -> throw e
        is UnknownHostException -> {
          // A failed name lookup is logged, and a generic error is returned with no status code
          // set.
          Log.d("Error", "Exception unknownHost")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is IOException -> {
          // Timeouts and connection drops during the request land here.
          Log.d("Error", "Exception IO")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is ConnectException -> {
          Log.d("Error", "Exception connection")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        else -> {
          // Any other exception type is turned into the same generic ErrorResult.
          Log.d("Error", "Exception else")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
      }
    }  }

  /**
   * Runs getSpotlight(slug) with the same mapping as getAlerts. The slug is passed through unchanged.
   */
  override suspend fun getSpotlight(slug: String): ApiResult<List<ContentItemModel>> {
    // This repeats the getAlerts mapping, with a List<ContentItemModel> body on success.
    return try {
      // The slug is passed to ApiService unchanged. Network failures from this call jump to the
      // catch at the end.
      val response = apiService.getSpotlight(slug)
      // Success needs both isSuccessful and a code of exactly 200 or 201.
      if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
        return SuccessResult(response.body())
      } else {
        when (response.code()) {
          400 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            // Gson parses the error text into BaseResponse; an exception from string() or from
            // Gson drops to the fallback below.
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // Example: a 400 whose body is a JSON object with extra keys parses, the extra keys
            // are ignored, and statusCode becomes 400.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 500 takes the same steps.
          500 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // The HTTP code is written into the parsed or fallback object before it is returned.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 403 takes the same steps.
          403 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()

            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 404 takes the same steps and gets statusCode 404.
          404 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          else -> {
            // Any other status, including 2xx codes other than 200 and 201, comes here.
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // The code stays the one the server sent, for example 503.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
        }
      }
    } catch (e: java.lang.Exception) {
      e.localizedMessage
      // Exceptions map to a generic ErrorResult without a statusCode, the same as in getAlerts.
      when (e) {
        is CancellationException -> throw e
        is UnknownHostException -> {
          // A host name that cannot be resolved gives a debug log and the generic error.
          Log.d("Error", "Exception unknownHost")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is IOException -> {
          // Other IO failures, such as a read timeout, give the generic error.
          Log.d("Error", "Exception IO")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is ConnectException -> {
          Log.d("Error", "Exception connection")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        else -> {
          // All remaining exception types give the same generic error.
          Log.d("Error", "Exception else")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
      }
    }  }

  /**
   * Runs dismissAlert(id) with the same mapping as getAlerts. The id is passed through unchanged.
   */
  override suspend fun dismissAlert(id: String): ApiResult<BaseResponse> {
    // This follows the getAlerts mapping, with BaseResponse as the success body type.
    return try {
      // The id is sent as given; ApiService decides how it appears in the request.
      val response = apiService.dismissAlert(id)
      // A 201 counts as success, just like a 200.
      if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
        // Success and failure both carry a BaseResponse here. Only the SuccessResult or
        // ErrorResult wrapper tells the caller which one happened.
        return SuccessResult(response.body())
      } else {
        when (response.code()) {
          // A 400 for this id is parsed into BaseResponse, and statusCode becomes 400.
          400 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 500 is parsed the same way.
          500 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 403 is parsed the same way.
          403 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()

            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 404, for example for an id the server does not know, gives statusCode 404 and
          // whatever detail the body parsed into.
          404 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          else -> {
            // Unlisted codes are parsed the same way and keep their own number.
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // Writing the code last means the returned object always reflects the actual HTTP
            // status.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
        }
      }
    } catch (e: java.lang.Exception) {
      e.localizedMessage
      // Exceptions map to a generic ErrorResult without a statusCode, the same as in getAlerts.
      when (e) {
        is CancellationException -> throw e
        is UnknownHostException -> {
          // A name lookup failure gives a debug log and the generic error.
          Log.d("Error", "Exception unknownHost")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is IOException -> {
          // Other transport failures give the same generic error.
          Log.d("Error", "Exception IO")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is ConnectException -> {
          Log.d("Error", "Exception connection")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        else -> {
          // Any other exception type gives the same generic error.
          Log.d("Error", "Exception else")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
      }
    }
  }

  /**
   * Runs getHomeTabs() with the same mapping as getAlerts.
   */
  override suspend fun getHomeTabs(): ApiResult<List<HomeTabModel>> {
    // This follows the getAlerts mapping, with a List<HomeTabModel> body on success.
    return try {
      // The call takes no arguments; any exception it throws goes to the catch below.
      val response = apiService.getHomeTabs()
      // Only 200 or 201 yields SuccessResult with the tab list.
      if (response.isSuccessful && (response.code() == 200 || response.code() == 201)) {
        return SuccessResult(response.body())
      } else {
        when (response.code()) {
          // Whatever the code, the error payload is a BaseResponse, never a tab list.
          400 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 500 is parsed and stamped like the branches above.
          500 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 403 is parsed and stamped like the branches above.
          403 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()

            val errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          // A 404 gives statusCode 404.
          404 -> {
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
          else -> {
            // Any other status is parsed here, and its code is kept in statusCode.
            val errorBody = response.errorBody()
            val errorCode = response.code()
            var errorResponse: BaseResponse = try {
              val gson = Gson()
              gson.fromJson(errorBody?.string(), BaseResponse::class.java)
            } catch (e: Exception) {
              val baseResponse =
                BaseResponse().apply {
                  this.detail = "Something went wrong"
                  status = false
                }
              baseResponse
            }
            // For example, a 502 with an unreadable body ends with the generic detail, status
            // false and statusCode 502.
            errorResponse.statusCode = errorCode
            return ErrorResult(errorResponse)
          }
        }
      }
    } catch (e: java.lang.Exception) {
      e.localizedMessage
      // Exceptions map to a generic ErrorResult without a statusCode, the same as in getAlerts.
      when (e) {
        is CancellationException -> throw e
        is UnknownHostException -> {
          // A name lookup failure gives a debug log and the generic error.
          Log.d("Error", "Exception unknownHost")
          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is IOException -> {
          // Other IO failures give the same generic error.
          Log.d("Error", "Exception IO")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        is ConnectException -> {
          Log.d("Error", "Exception connection")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
        else -> {
          // This is the last branch; every remaining exception type ends here with the generic
          // ErrorResult.
          Log.d("Error", "Exception else")

          return ErrorResult(BaseResponse().apply {
            this.detail = "Something went wrong"
            this.status = false
          })
        }
      }
    }  }
}
