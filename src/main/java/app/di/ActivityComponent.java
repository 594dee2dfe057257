package app.di;

import A4.m_2;

import C4.o_2;

import K4.l_2;
import K4.n_2;
import K4.q_2;
import K4.t_2;

/**
 * Keeps only references to the singleton and app components and builds nothing in its constructor.
 */
public final class ActivityComponent implements z4.d_2, m_2, C4.c_2, C4.g_2, o_2, F4.d_2, F4.i_2, H4.g_2,
        I4.g_2, J4.d_2, J4.g_2, K4.e_2, l_2, n_2, q_2, t_2, N4.f_2, O4.e_2, P4.e_2, Q4.e_2, S4.j_2, S4.o_2,
        T4.d_2, T4.i_2, V4.f_2, V4.j_2, V4.m_2, X4.g_2, Y4.g_2, Y4.l_2, Y4.o_2, c5.c_2, i5.b_2, l5.a_2 {

    public final SingletonComponent singletonComponent;
    public final AppComponent appComponent;

    public ActivityComponent(
            SingletonComponent singletonComponent,
            AppComponent appComponent) {
        this.singletonComponent = singletonComponent;
        this.appComponent = appComponent;
    }
}
