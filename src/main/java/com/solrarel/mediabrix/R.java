package com.solrarel.mediabrix;

public final class R {
}
