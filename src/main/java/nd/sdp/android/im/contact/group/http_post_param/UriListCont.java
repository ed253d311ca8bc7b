package nd.sdp.android.im.contact.group.http_post_param;

import java.util.ArrayList;
import java.util.List;

/** Body holding a list of user uris. */
public class UriListCont {
    public List<String> uris = new ArrayList<>();

    public void addUid(String uri) {
        uris.add(uri);
    }

    public List<String> getUris() {
        return uris;
    }
}
