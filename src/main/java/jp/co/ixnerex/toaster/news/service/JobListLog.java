/*
 * Builds a log message for the pending jobs, passing jobs.a a header that contains the count from
 * jobs.g(), a newline separator and a closing brace; two jobs give the header "List(2){\n".
 */
package jp.co.ixnerex.toaster.news.service;

import scala.ar;
import scala.collection.c.bj;
import scala.collection.immutable.o;

public final class JobListLog extends scala.e.a_2 implements ar {
    private final o jobs;
    
    public JobListLog(o jobs) {
        super();
        this.jobs = jobs;
    }
    
    @Override
    public final Object apply() {
        int count = jobs.g();
        return new bj().f("getJobList() returned: ").f(
                jobs.a(
                        new bj().f("List(").f(Integer.valueOf(count)).f("){\n").toString(), 
                        "\n",
                        "\n}"))
                    .toString();
    }
}
