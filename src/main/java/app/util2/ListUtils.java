/*
 * Splits a list into consecutive chunks of partitionSize items each, the last one possibly
 * shorter, returned as new lists.
 */
package app.util2;

import java.util.ArrayList;
import java.util.List;

public class ListUtils {
    public static <T> List<List<T>> partition(List<T> list, int partitionSize) {
        int total = list.size();
        // Ceiling division; partitionSize must be positive. Example: 5 items with size 2 give 3
        // chunks, [0,1], [2,3] and [4].
        int partitionTotal = (total + partitionSize - 1) / partitionSize;
        List<List<T>> ret = new ArrayList<>();
        for (int i = 0; i < partitionTotal; i++) {
            int end;
            int start;
            List<T> partitioned = new ArrayList<>();
            end = total;
            for (start = 0; start < end;) {
                // The item at index start belongs to chunk (start + partitionSize) /
                // partitionSize; for size 2, index 3 gives 5 / 2 = 2, the second chunk.
                if ((start + 1 + partitionSize - 1) / partitionSize == (i + 1)) {
                    partitioned.add(list.get(start));
                }
                // Stops after the last item of chunk i + 1, since later items belong to later
                // chunks.
                if ((start + 1) == ((i + 1) * partitionSize)) {
                    break;
                }

                start++;
            }

            ret.add(partitioned);

        }
        return ret;
    }
}
