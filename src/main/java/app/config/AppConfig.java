package app.config;

/**
 * Addresses of the results server and the cached HTML result template. The server address is a
 * setting: the system property "results.server", else this machine's port 8080.
 */
public final class AppConfig {
    /**
     * Read once at class load: set the property before AppConfig is first used.
     */
    public static String baseUrl = System.getProperty("results.server", "http://localhost:8080");
    // Bumper list: baseUrl + resultsPath + (old ? 1 : 0).
    public static String resultsPath = "/bumper/";
    public static String lastNumbersPath = "/numbers/last";
    public static String hotNumbersPath = "/numbers/hot";
    // Number search: one %s, the number.
    public static String searchPath = "/search/%s";
    // Result of a draw: date (dd/MM/yyyy) and draw code.
    public static String resultPath = "/result?date=%s&type=%s";
    /**
     * liveUrl, embedFormat, pdfUrl and oldPdfUrl are built from baseUrl at class load; reassigning
     * baseUrl later leaves them unchanged.
     */
    public static String liveUrl = baseUrl + "/live";
    // group(1) is the embed address, group(2) the video id.
    public static String urlPattern = "<iframe[^>]*src=\"([^\"]*/embed/([\\w-]+))";
    public static String embedFormat = baseUrl + "/embed/%s";
    public static String embedUrl = "";
    public static String pdfUrl = baseUrl + "/pdf/";
    public static String oldPdfUrl = baseUrl + "/pdf/old/";
    // String.format pattern with 29 %s slots; "" until loaded.
    public static String pdfTemplate = "";
}
