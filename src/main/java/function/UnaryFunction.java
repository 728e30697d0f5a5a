package function;

import a4.l_2;

/**
 * A function of one argument under its fuller name; c is invoke.
 */
public interface UnaryFunction extends l_2 {
    Object invoke(Object argument);

    @Override
    default Object c(Object argument) {
        return invoke(argument);
    }
}
