package a4;

/**
 * A function of one argument.
 */
public interface l_2 {
    Object c(Object argument);
}
