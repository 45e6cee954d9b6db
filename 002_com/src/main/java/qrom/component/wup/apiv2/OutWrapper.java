package qrom.component.wup.apiv2;

/** Holds an output value of a synchronous call. */
public class OutWrapper<T> {
    private T out;

    public OutWrapper() {
    }

    public T getOut() {
        return out;
    }

    public void setOut(T out) {
        this.out = out;
    }
}
