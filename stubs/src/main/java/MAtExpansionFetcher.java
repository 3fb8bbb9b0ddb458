/*
 * Stand-in for MAtmos' expansion fetcher: getDatabase keeps the URL that it is given; nothing is
 * downloaded.
 */
import java.net.URL;

public class MAtExpansionFetcher {
    public URL url;

    public void getDatabase(URL url) {
        this.url = url;
    }
}
