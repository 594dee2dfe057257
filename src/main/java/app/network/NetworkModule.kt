package app.network

/**
 * The network module the singleton component holds; the bindings themselves (Retrofit, the HTTP
 * client and its interceptors, ApiService) are built in app.di.SingletonProvider.
 */
class NetworkModule
