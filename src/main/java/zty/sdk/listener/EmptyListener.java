package zty.sdk.listener;

/**
 * 既无failure方法，也无success方法，即什么都没有
 */
public interface EmptyListener {
}
