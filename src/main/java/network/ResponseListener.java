package network;

/** Gets a RequestTask's reply on the main thread. */
public interface ResponseListener {
    void onResponse(ServerResponse response);
}
