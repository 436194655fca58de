import com.fenrevik.universalencoder.Universal;

/** Prints the Code 128 font string for the data given as the first command-line argument. */
public class Example {
    public static void main(String[] args) {
        System.out.println(new Universal().FenreVik_Universal_C128(args[0], true));
    }
}
