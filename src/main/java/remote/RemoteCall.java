package remote;

public interface RemoteCall {
    void accept(Object obj, Object obj2);
}
