// Sorts array in place, ascending by each element's key with case set aside, and answers it.
function quickSort(array, key) {
    var keyOf = function (element) {
        return element[key].toLowerCase();
    };
    var sort = function (low, high) {
        var pivot = keyOf(array[(low + high) >> 1]);
        var i = low, j = high, swap;
        while (i <= j) {
            while (keyOf(array[i]) < pivot) {
                i++;
            }
            while (pivot < keyOf(array[j])) {
                j--;
            }
            if (i <= j) {
                swap = array[i];
                array[i] = array[j];
                array[j] = swap;
                i++;
                j--;
            }
        }
        if (low < j) {
            sort(low, j);
        }
        if (i < high) {
            sort(i, high);
        }
    };
    if (array.length > 1) {
        sort(0, array.length - 1);
    }
    return array;
}
