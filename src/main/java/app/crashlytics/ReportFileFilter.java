package app.crashlytics;

import com.google.firebase.crashlytics.internal.persistence.CrashlyticsReportPersistence;

import java.io.File;
import java.io.FilenameFilter;

/**
 * One class serves two filename checks. The mode is fixed at construction, so each check needs its
 * own instance.
 */
public final class ReportFileFilter implements FilenameFilter {
    // Selects which report file check is applied: 0 uses the first, any other value the second
    public final int filterMode;

    public ReportFileFilter(int filterMode) {
        this.filterMode = filterMode;
    }

    @Override
    public final boolean accept(File file, String filename) {
        switch (filterMode) {
            case 0:
                return CrashlyticsReportPersistence.a(file, filename);
            default:
                return CrashlyticsReportPersistence.b(file, filename);
        }
    }
}
