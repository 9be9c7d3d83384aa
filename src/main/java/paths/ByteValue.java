package paths;

public class ByteValue {
}
